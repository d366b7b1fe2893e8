#!/usr/bin/env bash
# Stands in for the city's databases that the welvaLix loaders read (the PostgreSQL servers nfse_homo
# and bd_bhiss, the Oracle address database "iss" and the SQL Server database "getm"): installs and
# starts Debian's PostgreSQL on this machine and creates in it those four databases, the roles with the
# passwords the loaders name, and the source tables each loader's SQL reads, with a few rows each.
# Run as root; it may be run again (the four databases are created anew).
# The loaders are then pointed at it with -Ddes.carga.url=jdbc:postgresql://127.0.0.1:<port>/<database>.
set -euo pipefail

if ! command -v pg_ctlcluster >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi

# a cluster of its own ("carga"), so the machine's main cluster is left as it is
versao=$(ls /usr/lib/postgresql | sort -n | tail -1)
porta=${DES_CARGA_PORTA:-5433}
if ! pg_lsclusters -h | awk -v v="$versao" '$1 == v && $2 == "carga"' | grep -q .; then
    # dates written as the city's servers read them ('01/07/2010' is the first of July)
    pg_createcluster "$versao" carga -p "$porta" -o "datestyle=iso, dmy" >/dev/null
fi
porta=$(pg_lsclusters -h | awk -v v="$versao" '$1 == v && $2 == "carga" {print $3}')
if ! pg_lsclusters -h | awk -v v="$versao" '$1 == v && $2 == "carga"' | grep -q online; then
    pg_ctlcluster "$versao" carga start
fi

cd /tmp
psql_pg() {
    PGOPTIONS="-c client_min_messages=warning" runuser -u postgres -- psql -X -q -v ON_ERROR_STOP=1 -p "$porta" "$@"
}

# usuario.carga is named with "<SENHA>" for bd_bhiss (PopulaEmpresaAtv, PopulaEmpresaCtiss) and with
# "CHANGE_ME" for nfse_homo (PopulaRetencaoObrigatoria): the role keeps the first, and nfse_homo trusts it.
hba=$(psql_pg -tAc 'show hba_file')
linha='host nfse_homo usuario.carga 127.0.0.1/32 trust'
if ! grep -qxF "$linha" "$hba"; then
    sed -i "1i $linha" "$hba"
    psql_pg -c 'select pg_reload_conf()' >/dev/null
fi

psql_pg <<'SQL'
DO $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'usuario.exemplo') THEN CREATE ROLE "usuario.exemplo" LOGIN; END IF;
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'usuario.carga') THEN CREATE ROLE "usuario.carga" LOGIN; END IF;
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'desenv') THEN CREATE ROLE desenv LOGIN; END IF;
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'cadan001') THEN CREATE ROLE cadan001 LOGIN; END IF;
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'gprog') THEN CREATE ROLE gprog LOGIN; END IF;
END
$$;
ALTER ROLE "usuario.exemplo" PASSWORD 'SENHA_PLACEHOLDER';
ALTER ROLE "usuario.carga" PASSWORD '<SENHA>';
ALTER ROLE desenv PASSWORD 'SENHA_PLACEHOLDER';
ALTER ROLE postgres PASSWORD '<SENHA>';
ALTER ROLE cadan001 PASSWORD '<SENHA>';
ALTER ROLE gprog PASSWORD '<SENHA>';
DROP DATABASE IF EXISTS nfse_homo;
DROP DATABASE IF EXISTS bd_bhiss;
DROP DATABASE IF EXISTS iss;
DROP DATABASE IF EXISTS getm;
CREATE DATABASE nfse_homo ENCODING 'UTF8' TEMPLATE template0;
CREATE DATABASE bd_bhiss ENCODING 'UTF8' TEMPLATE template0;
CREATE DATABASE iss ENCODING 'UTF8' TEMPLATE template0 OWNER cadan001;
CREATE DATABASE getm ENCODING 'UTF8' TEMPLATE template0 OWNER gprog;
SQL

# nfse_homo: CargaCidade, PopulaAtividade, PopulaEmpresa, PopulaRetencaoObrigatoria
psql_pg -d nfse_homo <<'SQL'
CREATE SCHEMA getm;
CREATE TABLE getm.cidades (idn_cida integer PRIMARY KEY, cod_ibge integer, idn_uf char(2), nom_cida varchar(60));
INSERT INTO getm.cidades VALUES
    (1690, 3106200, 'MG', 'BELO HORIZONTE'),
    (1, 0, 'EX', 'EXTERIOR'),
    (2001, 3101607, 'MG', 'ALFENAS   '),
    (2002, 3302403, 'RJ', 'MACAÉ'),
    (2003, 3552205, 'SP', 'SOROCABA');

CREATE TABLE getm.lista_servicos (idn_list_serv integer PRIMARY KEY, cod_list_serv varchar(10), nom_list_serv varchar(400), idn_legs integer);
INSERT INTO getm.lista_servicos VALUES
    (101, '3.14 ', 'Cessão de direito de uso de marcas e de sinais de propaganda.', 10),
    (102, '14.02', 'Assistência técnica.', 10),
    (103, '47', 'Lista anterior: consertos de máquinas.', 5);

CREATE TABLE getm.atividades (idn_atvd integer PRIMARY KEY, vrs_atvd smallint, des_atvd varchar(200), idn_legs integer,
    ind_iss boolean, num_nivl_deta smallint, ind_emis_tfs boolean, ind_inci_bhte boolean, ind_scde_libe boolean);
INSERT INTO getm.atividades VALUES
    (31400188, 88, 'CESSÃO DE DIREITO DE USO DE MARCAS ', 10, true, 4, false, true, false),
    (140200188, 88, 'ASSISTÊNCIA TÉCNICA', 10, true, 4, true, false, true),
    (140200187, 87, 'ASSISTÊNCIA TÉCNICA (VERSÃO ANTERIOR)', 10, true, 4, false, false, false),
    (990000188, 88, 'ATIVIDADE SEM LEGISLAÇÃO', 0, false, 1, false, false, false);

CREATE TABLE getm.hist_atividades (idn_atvd integer, dat_inic_vige date, dat_fina_vige date, val_aliq numeric(5,2));
INSERT INTO getm.hist_atividades VALUES
    (31400188, '2003-01-01', NULL, 3.00),
    (140200188, '1995-01-01', '1999-12-31', 2.00),
    (140200188, '2000-01-01', '2009-12-31', 5.00);

CREATE TABLE getm.atividades_servicos (idn_atvd integer, idn_list_serv integer);
INSERT INTO getm.atividades_servicos VALUES (31400188, 101), (31400188, 103), (140200188, 102);

CREATE TABLE getm.empresas (idn_empr integer PRIMARY KEY, cod_insc_muni varchar(11), ind_tip_docu smallint, cod_cnpj_cpf varchar(14),
    nom_pess varchar(100), nom_fant varchar(100), tip_atuz smallint, tip_situ_pess smallint, ind_simp_naci smallint,
    ind_scdd_libl smallint, idn_situ_espe integer, ind_mei smallint, ind_ince_cult smallint, ind_subs_tribu smallint,
    ind_auth_nfse boolean);
INSERT INTO getm.empresas VALUES
    (501, '0123456001', 1, '1234567000190', 'OFICINA MECÂNICA SÃO JOSÉ LTDA ', 'OFICINA SÃO JOSÉ', NULL, 1, 1, 0, 0, 0, 0, 1, true),
    (502, '0765432002', 2, '12345678909', 'MARIA DAS GRAÇAS SILVA', 'CLÍNICA MARIA', 0, 1, 0, 1, 4, 0, 1, 0, false),
    (503, '0333333003', 1, '33333333000133', 'JOÃO PEREIRA MEI', 'JP REPAROS', 1, 1, 3, 0, 0, 1, 0, 0, true),
    (504, '0444444004', 1, '44444444000144', 'EMPRESA BAIXADA LTDA', 'BAIXADA', NULL, 3, 0, 0, 0, 0, 0, 0, false),
    (505, '0555555005', 1, '55555555000155', 'EMPRESA SEM ATUALIZAÇÃO LTDA', 'SEM ATUALIZAÇÃO', -1, 1, 0, 0, 0, 0, 0, 0, false);

CREATE TABLE getm.historico_retencao_fonte_obrigatoria (cod_cnpj varchar(14), tip_fnte_obri smallint, dat_incl date, dat_edit_excl date);
INSERT INTO getm.historico_retencao_fonte_obrigatoria VALUES
    ('1234567000190', 1, '2008-01-01', NULL),
    ('1234567000190', 1, '2012-01-01', NULL),
    ('98765432000110', 2, '2009-05-01', NULL),
    ('11111111000111', 1, '2008-01-01', '2015-03-01');

GRANT USAGE ON SCHEMA getm TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA getm TO PUBLIC;
SQL

# bd_bhiss: PopulaAidf (public tables), PopulaEmpresaAtv and PopulaEmpresaCtiss (getm)
psql_pg -d bd_bhiss <<'SQL'
CREATE TABLE tipodocto (idn_regt smallint PRIMARY KEY, des_regt varchar(100));
INSERT INTO tipodocto VALUES (2, 'NOTA FISCAL DE SERVIÇOS'), (4, 'INGRESSO'), (78, 'CUPOM FISCAL');

CREATE TABLE docto (idn_doct integer PRIMARY KEY, idn_regt_doct smallint, sri_doct varchar(5));
INSERT INTO docto VALUES (10, 2, 'A'), (11, 78, 'XX'), (12, 4, 'B');

CREATE TABLE persodoc (idn_pers integer, tip_doct smallint, des_doct varchar(20));
INSERT INTO persodoc VALUES
    (1, 1, '00123456001'), (1, 2, '01234567000190'),
    (2, 1, '00765432002'),
    (3, 1, '00999999001');

CREATE TABLE persoaidf (idn_pers integer, num_aidf integer, dat_incl date, idn_doct integer, cod_sub_seri varchar(5),
    num_doct_inic integer, num_doct_fina integer);
INSERT INTO persoaidf VALUES
    (1, 1001, '15/03/2012', 10, 'U', 1, 500),
    (2, 1002, '20/05/2011', 11, NULL, 1, 1000),
    (1, 1003, '01/03/2010', 10, NULL, 501, 1000),
    (2, 1004, '10/01/2013', 12, NULL, 1, 100),
    (3, 1005, '10/01/2013', 10, NULL, 1, 100);

CREATE SCHEMA getm;
CREATE TABLE getm.empresas (idn_empr integer PRIMARY KEY, cod_insc_muni varchar(10), nom_pess varchar(100));
INSERT INTO getm.empresas VALUES (501, '0123456001', 'OFICINA MECÂNICA SÃO JOSÉ LTDA'), (502, '0765432002', 'MARIA DAS GRAÇAS SILVA');

CREATE TABLE getm.empresas_atividades (idn_empr integer, idn_atvd varchar(9), dat_inic date);
INSERT INTO getm.empresas_atividades VALUES
    (501, '010100188', '2006-01-01'),
    (501, '999999999', '2006-01-01'),
    (502, '040100188', '2007-02-01');

GRANT USAGE ON SCHEMA getm TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA public, getm TO PUBLIC;
SQL

# iss (stands in for the Oracle database of addresses): PopulaEndereco
psql_pg -d iss <<'SQL'
SET ROLE cadan001;
CREATE TABLE tiplogra (tip_logr varchar(3) PRIMARY KEY, des_tipo_logr varchar(20));
INSERT INTO tiplogra VALUES ('R', 'RUA'), ('AV', 'AVENIDA'), ('BC', 'BECO');

CREATE TABLE lograd (num_logr integer PRIMARY KEY, tip_logr varchar(3), nom_logr varchar(60));
INSERT INTO lograd VALUES (1, 'R', 'PERNAMBUCO '), (2, 'AV', 'BRASIL'), (3, 'BC', 'DA LUZ');

CREATE TABLE ceplogra (num_cep varchar(8), num_logr integer);
INSERT INTO ceplogra VALUES
    ('30130150', 1), ('30140000', 2), ('30140100', 3),
    ('30150000', 1), ('30150000', 2), ('30150000', 3),
    ('35500000', 2);

CREATE TABLE bairro (num_bair integer PRIMARY KEY, nom_bair varchar(60));
INSERT INTO bairro VALUES (1, 'SAVASSI'), (2, 'LOURDES ');

CREATE TABLE endereco_basico (num_ende integer PRIMARY KEY, num_logr integer, num_cep varchar(8), num_bair integer);
INSERT INTO endereco_basico VALUES
    (1, 1, '30130150', 1), (2, 1, '30130150', 1), (3, 1, '30130150', 2),
    (4, 2, '30140000', 2),
    (5, 3, '30140100', 1),
    (6, 2, '30150000', 1),
    (7, 2, '35500000', 2);
SQL

# getm (stands in for the SQL Server database): PopulaIncentivo
psql_pg -d getm <<'SQL'
SET ROLE gprog;
CREATE SCHEMA getm;
CREATE TABLE getm.empresas (idn_empr integer PRIMARY KEY, cod_insc_muni varchar(11));
INSERT INTO getm.empresas VALUES (701, '00123456001'), (702, '00999999001');

CREATE TABLE getm.incentivos_culturais (idn_ince integer PRIMARY KEY, idn_empr_idor integer, num_term smallint, ano_term smallint,
    num_proj varchar(30), num_prcs varchar(30));
INSERT INTO getm.incentivos_culturais VALUES
    (1, 701, 15, 2023, 'PROJETO 0042/2023', '01.000123.23.45'),
    (2, 702, 7, 2022, 'PROJETO 0107/2022', '01.000777.22.10');

CREATE TABLE getm.parcelas_incentivos_culturais (idn_ince integer, num_parc smallint, val_parc numeric(15,2), dat_comp date);
INSERT INTO getm.parcelas_incentivos_culturais VALUES
    (1, 1, 1500.00, '2023-05-01'),
    (1, 2, 2500.00, '2023-06-01'),
    (2, 1, 300.00, '2022-09-01');
SQL

echo "PostgreSQL $versao (cluster carga) na porta $porta: bancos nfse_homo, bd_bhiss, iss e getm"
echo "ex.: -Ddes.carga.url=jdbc:postgresql://127.0.0.1:$porta/nfse_homo"
