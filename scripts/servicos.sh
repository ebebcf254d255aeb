#!/usr/bin/env bash
# Installs and starts what the tests need (as root, on Debian); it can run again harmlessly:
# MariaDB on loopback port 3306 with the test database and user, and wkhtmltopdf at the path
# that HtmlToPdf runs.
set -euo pipefail
cd "$(dirname "$0")/.."

# the database, user and password are the ones the tests read
prop() { sed -n "s/^$1=//p" src/test/resources/teste.properties; }
BANCO=$(prop banco.nome)
USUARIO=$(prop banco.usuario)
SENHA=$(prop banco.senha)

export DEBIAN_FRONTEND=noninteractive
apt-get update -qq
apt-get install -y -qq mariadb-server wkhtmltopdf >/dev/null

# the converter path is the one HtmlToPdf names
conversor=$(grep -o '"/[^"]*wkhtmltopdf[^"]*"' src/main/java/cep/util/pdf/HtmlToPdf.java | tr -d '"')
mkdir -p "$(dirname "$conversor")"
ln -sf "$(command -v wkhtmltopdf)" "$conversor"

printf '[mysqld]\nbind-address = 127.0.0.1\nport = 3306\n' > /etc/mysql/mariadb.conf.d/90-backend.cnf
mysqladmin ping >/dev/null 2>&1 || service mariadb start
for i in $(seq 1 30); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done

mysql <<SQL
CREATE DATABASE IF NOT EXISTS $BANCO;
CREATE USER IF NOT EXISTS '$USUARIO'@'localhost' IDENTIFIED BY '$SENHA';
CREATE USER IF NOT EXISTS '$USUARIO'@'127.0.0.1' IDENTIFIED BY '$SENHA';
GRANT ALL ON $BANCO.* TO '$USUARIO'@'localhost';
GRANT ALL ON $BANCO.* TO '$USUARIO'@'127.0.0.1';
SQL
