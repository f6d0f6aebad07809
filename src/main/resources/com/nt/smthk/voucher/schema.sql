-- The plug-in's tables, as its entities map them; safe to apply again.
create table if not exists coupon_type (
	cou_type integer primary key,
	cou_deno bigint,
	cou_ext_days integer,
	cou_class integer
);

create table if not exists e_coupon_type (
	cou_type integer primary key
);

create table if not exists vendor_info (
	vendor_key integer primary key,
	vendor_id varchar,
	access_code varchar
);

create table if not exists sys_param (
	para_id integer primary key,
	para_value integer,
	para_desc varchar
);

create table if not exists e_coupon_range (
	range_start varchar,
	range_end varchar,
	last_update timestamp,
	primary key (range_start, range_end)
);

create table if not exists used_coupon (
	st_range varchar,
	ed_range varchar,
	user_id varchar,
	last_datetime timestamp,
	primary key (st_range, ed_range)
);

create table if not exists cou_cr_batch (
	rec_no integer primary key,
	st_range varchar,
	ed_range varchar,
	wake_up_flag integer,
	voucher_type integer,
	type_status varchar,
	deno varchar,
	exp_date varchar,
	user_id varchar,
	supervisor_id varchar,
	vendor_id varchar,
	last_datetime timestamp,
	input_key_check_sum varchar,
	enc_type_status_o varchar,
	enc_type_status_c varchar,
	enc_key varchar,
	rand_key varchar,
	input_key_len integer,
	cou_public_key varchar,
	batch_status varchar,
	batch_log varchar,
	batch_start_date timestamp,
	batch_last_upd_date timestamp
);

create table if not exists cou_cr_cou_info (
	serial_no varchar primary key,
	act_pin_value varchar,
	cou_exp_date varchar,
	cou_cre_date varchar,
	cou_type_status varchar,
	cou_deal_date date,
	cou_user_id varchar,
	cou_ldatetime date,
	cou_dealer_id varchar,
	cou_count varchar
);

create table if not exists coupon_info (
	serial_no varchar primary key,
	act_pin_value varchar,
	cou_exp_date varchar,
	cou_cre_date varchar,
	cou_type_status varchar,
	cou_deal_date timestamp,
	cou_user_id varchar,
	cou_ldatetime timestamp,
	cou_dealer_id varchar,
	cou_count integer
);

create table if not exists cou_cr_message (
	mess_type varchar,
	mess_no integer,
	message varchar,
	primary key (mess_type, mess_no)
);
