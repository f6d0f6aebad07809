-- Stand-in for the Oracle side the plug-in was written for: the table "dual" that its native
-- queries select from, and the package pkg_ipsp_cou, here a schema of SQL functions that encrypt
-- with AES-256 through pgcrypto and give hex text back. Safe to load again.
create extension if not exists pgcrypto;

create or replace view dual as select 'X'::varchar as dummy;
grant select on dual to public;

create schema if not exists pkg_ipsp_cou;
grant usage on schema pkg_ipsp_cou to public;

-- p_key is 64 hex characters, the 32 bytes of an AES-256 key
create or replace function pkg_ipsp_cou.encrypt_aes256_cus_key(p_text text, p_key text) returns text
language sql immutable as $$
	select upper(encode(encrypt(convert_to(p_text, 'UTF8'), decode(p_key, 'hex'), 'aes'), 'hex'))
$$;

create or replace function pkg_ipsp_cou.decrypt_aes256_cus_key(p_text text, p_key text) returns text
language sql immutable as $$
	select convert_from(decrypt(decode(p_text, 'hex'), decode(p_key, 'hex'), 'aes'), 'UTF8')
$$;

-- the package's own key, for the pair without a customer key
create or replace function pkg_ipsp_cou.package_key() returns text
language sql immutable as $$
	select encode(digest('pkg_ipsp_cou', 'sha256'), 'hex')
$$;

create or replace function pkg_ipsp_cou.encrypt_aes256(p_text text) returns text
language sql immutable as $$
	select pkg_ipsp_cou.encrypt_aes256_cus_key(p_text, pkg_ipsp_cou.package_key())
$$;

create or replace function pkg_ipsp_cou.decrypt_aes256(p_text text) returns text
language sql immutable as $$
	select pkg_ipsp_cou.decrypt_aes256_cus_key(p_text, pkg_ipsp_cou.package_key())
$$;
