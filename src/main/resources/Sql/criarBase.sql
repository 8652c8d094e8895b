-- Cria a base senai e dá ao root a senha que Application.Migrate.Migrate usa, sem tirar o acesso
-- pelo socket local (rodar como root do sistema: mysql -uroot < criarBase.sql).
CREATE DATABASE IF NOT EXISTS senai DEFAULT CHARSET utf8mb4;
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('<DB_PASSWORD>');
