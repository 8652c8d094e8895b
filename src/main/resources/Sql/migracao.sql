-- Tabelas da migração (Application.Migrate.Migrate): uma coluna por campo declarado em
-- Application.Migrate.MapaRiscos e Application.Migrate.Riscos.
CREATE TABLE IF NOT EXISTS mapariscos (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    idUsuario INT,
    setor VARCHAR(255),
    dataEmissao DATETIME,
    trabalhadoresMasculinos INT,
    trabalhadoresFemininos INT,
    largura FLOAT,
    comprimento FLOAT,
    observacoes TEXT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS riscos (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    idMapaRiscos INT,
    tipo VARCHAR(50),
    nome VARCHAR(255),
    fonteGeradora VARCHAR(255),
    observacoes TEXT,
    grandeza VARCHAR(20),
    FOREIGN KEY (idMapaRiscos) REFERENCES mapariscos (id)
) DEFAULT CHARSET = utf8mb4;
