#!/usr/bin/env bash
# Makes the local PostgreSQL ready for the plug-in: creates and starts the cluster if need be,
# creates the role and the databases that smthk-voucher-owf.properties and the tests name, and
# loads the Oracle-side stand-in (oracle.sql) into each. Runs as root or as the cluster's owner,
# and may be run again.
set -euo pipefail
cd "$(dirname "$0")"

as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

version=$(ls /usr/lib/postgresql | sort -V | tail -n 1)
pg_lsclusters -h | grep -q "^$version main " || pg_createcluster "$version" main
pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start
for i in $(seq 30); do pg_isready -q && break; sleep 1; done

as_postgres psql -tAc "select 1 from pg_roles where rolname = 'voucher'" | grep -q 1 \
	|| as_postgres psql -qc "create role voucher login password 'voucher'"
for db in voucher voucher_test; do
	as_postgres psql -tAc "select 1 from pg_database where datname = '$db'" | grep -q 1 \
		|| as_postgres createdb -O voucher "$db"
	PGOPTIONS="-c client_min_messages=warning" as_postgres psql -q -v ON_ERROR_STOP=1 -d "$db" < oracle.sql
done
