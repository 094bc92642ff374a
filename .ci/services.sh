#!/usr/bin/env bash
# Installs (where missing) and starts on loopback the services the tests and the web application use:
# PostgreSQL (database dfish, user dfish, password dfish) and Redis on 127.0.0.1:6379.
set -euo pipefail
need=()
command -v pg_ctlcluster >/dev/null || need+=(postgresql)
command -v redis-server >/dev/null || need+=(redis-server)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main >/dev/null
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
su postgres -c "psql -qtAc \"SELECT 1 FROM pg_roles WHERE rolname='dfish'\"" | grep -q 1 \
  || su postgres -c "psql -qc \"CREATE ROLE dfish LOGIN PASSWORD 'dfish'\""
su postgres -c "psql -qtAc \"SELECT 1 FROM pg_database WHERE datname='dfish'\"" | grep -q 1 \
  || su postgres -c "createdb -O dfish dfish"
redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --bind 127.0.0.1 --port 6379 --save '' --appendonly no --daemonize yes >/dev/null
for i in $(seq 1 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
