#!/usr/bin/env bash
# Deja listo el servidor MariaDB de Tienda Luna: lo instala si falta, lo arranca si no responde,
# pone la contraseña de root (DB_PASSWORD) para TCP y crea tiendarosi y tiendarosi_test si faltan.
# Se puede ejecutar varias veces: nunca vacía los datos de la tienda. Necesita root.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    servidor=$(command -v mariadbd || command -v mysqld)
    nohup "$servidor" --user=mysql >/tmp/tienda-mariadbd.log 2>&1 &
    for _ in $(seq 60); do
        mysqladmin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysqladmin ping --silent >/dev/null || { cat /tmp/tienda-mariadbd.log; exit 1; }

clave=${DB_PASSWORD:-}
clave=${clave//\\/\\\\}
clave=${clave//\'/\\\'}
mysql -u root <<SQL
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('$clave');
CREATE DATABASE IF NOT EXISTS tiendarosi;
CREATE DATABASE IF NOT EXISTS tiendarosi_test;
SQL
mysql -u root tiendarosi <tiendarosi.sql
mysql -u root tiendarosi_test <tiendarosi.sql
echo "Base de datos lista"
