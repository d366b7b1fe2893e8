/*
 * Reads and aggregates ServicoPrestado rows with the Hibernate Criteria API, plus one native SQL
 * query and a set of HQL lookups by property. Most queries start from a declarant and a date
 * range. An int code called tipo then picks a fixed set of extra restrictions for each listing,
 * count or sum. Each method builds a fresh Criteria or Query on getSession() from
 * BaseHibernateDAO, runs it at once and keeps no results, so calls do not depend on each other.
 * The one shared state is the relatorioCompetencia flag. It decides whether count and the four
 * somarVal methods filter the period on DATA_EMIS or on DATA_COMP, so it must be set before those
 * calls. The rest are duplicate-number checks and generic find, merge and attach helpers.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.NaturezaOperacaoVO;
import br.gov.obrerel.des.control.nf.RegimeEspecialTributacaoVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * getSession() comes from BaseHibernateDAO, so every query here runs in the session that class
 * hands out. Nothing in this class opens, commits or closes a session or a transaction.
 */
public class ServicoPrestadoDAO extends BaseHibernateDAO {

    /**
     * Most query methods log their entry at debug level under the message "count", whatever they
     * compute. They log failures at error level before rethrowing.
     */
    private static final Log log = LogFactory.getLog(ServicoPrestadoDAO.class);

    /**
     * Each of these constants holds a property path that is used inside Criteria restrictions and
     * HQL. A dotted value such as NAT_OP, IDN_MOD or IDN_CIDADE_INC walks into an association and
     * ends at that association's id property. A value must match the mapped property name exactly,
     * or Hibernate fails when the query is built.
     */
    public static final String SITUACAO = "situacao";

    public static final String VALOR_SERV = "valorServ";

    public static final String OPC_SIMP_NACI = "opcSimpNaci";

    /**
     * The constant's name differs from its value. It holds the property "opcIssReti", and
     * findByOpcIssReti queries the same property through it. Throughout the class it is compared
     * against Short values, mostly 1 or 2.
     */
    public static final String OPC_TIP_RECOLH = "opcIssReti";

    public static final String SUB_SERIE = "subSerie";

    public static final String NUM_INI = "numIni";

    public static final String NUM_FIN = "numFin";

    public static final String VALOR_BASE_CALC = "valorBaseCalc";

    public static final String VALOR_ALIQ = "valorAliq";

    public static final String VALOR_DEDU = "valorDedu";

    /**
     * The value is "valorBruto", which somarValBruto sums and findByDecNumValor matches exactly.
     */
    public static final String VALOR_BRUT = "valorBruto";

    public static final String COD_CNAE = "codCnae";

    public static final String VALOR_ISS = "valorIss";

    public static final String NAT_OP = "naturezaOperacao.idnNatuOper";

    public static final String IDN_MOD = "modelo.idnModelo";

    public static final String IDN_REG_ESP = "regimeEspecialTributacao.idnRegiEspeTrbt";

    public static final String DATA_ALTR = "dataAltr";

    public static final String DATA_COMP = "dataComp";

    public static final String IDN_CIDADE_INC = "cidadeInci.idnCidade";

    public static final String IDN_TIP_NEG = "tipoNegocio.idnTipoNegc";

    public static final String IDN_ITEM_LISTA = "listaServico.idnListServ";

    public static final String IDN_SERIE = "serie.idnSerie";

    public static final String DATA_EMIS = "dataEmis";
    
    /**
     * When false, which is the default, count and the four somarVal methods restrict the period on
     * DATA_EMIS. When true, they restrict it on DATA_COMP instead. It is instance state and stays
     * as set until setRelatorioCompetencia is called again, so a DAO instance shared between
     * callers shares the choice as well.
     */
    private boolean relatorioCompetencia = false;


    /**
     * Returns true when at least one row links declarant idDec to activity code atividade. Both
     * createAlias calls make inner joins, so rows without a declarante or an atividade never
     * count. The whole matching list is loaded only to test whether it is empty.
     */
    public boolean verificaVinculoAtividade(Integer idDec, String atividade){
        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.createAlias("declarante", "dec");
        criteria.createAlias("atividade", "ativ");
        criteria.add(Restrictions.eq("dec.idnDeclarante", idDec));
        criteria.add(Restrictions.eq("ativ.idnAtvd", atividade));
        return !criteria.list().isEmpty();
    }
    
    /**
     * Lists one declarant's rows for a tipo code. A tipo of 0 applies the emission range minus
     * three situacao states. A tipo of 1 applies the competence range with own-collection filters,
     * 2 the event-date range for two modelo ids, 4 only the three excluded states, and 5 the bare
     * emission range. Any other tipo adds nothing, so inicio and fim are ignored and all of the
     * declarant's rows come back. A pagina other than -1 returns a 500-row page.
     */
    public List findByDeclarante(Declarante value, Date inicio, Date fim, int tipo, long pagina) {
        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.add(Restrictions.eq("declarante", value));
        // This if stands alone. Tipo 1 starts a separate if/else-if chain below, but tipo 0
        // matches nothing in that chain, so each code still gets exactly one block.
        if (tipo == 0) {
            criteria.createAlias("modelo", "modelo");
            criteria.addOrder(Order.asc(DATA_EMIS));
            criteria.addOrder(Order.asc("modelo.idnModelo"));
            criteria.createAlias("serie", "serie");
            criteria.addOrder(Order.asc("serie.idnSerie"));
            criteria.addOrder(Order.asc(SUB_SERIE));
            criteria.addOrder(Order.asc(NUM_INI));
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            // Excludes rows whose situacao equals any of the three NfEmitidaVO constants. Because
            // the test is NOT(a OR b OR c) in SQL, a row with a null situacao gives an unknown
            // result and is excluded as well.
            criteria.add(Restrictions.not(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                    Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA)))));           
        }
        if (tipo == 1) {
            // Tipo 1 requires the incidence city id to equal the CidadeVO constant. This equality
            // is ANDed with every other restriction in the block.
            criteria.add(Restrictions.eq("cidadeInci.idnCidade", CidadeVO._3106200_BELO_HORIZONTE));
            criteria.createAlias("modelo", "modelo");
            criteria.addOrder(Order.asc("modelo.idnModelo"));
            criteria.createAlias("serie", "serie");
            criteria.addOrder(Order.asc("serie.idnSerie"));
            criteria.addOrder(Order.asc(SUB_SERIE));
            criteria.addOrder(Order.asc(NUM_INI));
            // The id is the last sort key, so rows that tie on modelo, serie, subSerie and numIni
            // still come back in a fixed order. That keeps the 500-row pages from overlapping or
            // skipping rows between calls.
            criteria.addOrder(Order.asc("idnServPrest"));
            criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
            // Tipo 1 keeps only rows with OPC_TIP_RECOLH equal to Short 2 and situacao equal to
            // Short 1. It also needs strictly positive service and ISS values, so a row with
            // valorIss of exactly 0 is left out.
            criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            criteria.add(Restrictions.eq(SITUACAO, new Short("1")));
            criteria.add(Restrictions.gt(VALOR_SERV, new Double(0)));
            criteria.add(Restrictions.gt(VALOR_ISS, new Double(0)));
            // Removes five modelo ids one at a time. A row whose modelo id is null fails each
            // NOT(eq) in SQL and is removed too.
            criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._3_NF_AVULSA)));
            criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._4_INGRESSO_AUTORIZADO)));
            criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._5_NFS_E)));
            criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._20_BORDERO)));
            criteria.add(Restrictions.not(Restrictions
                    .eq("modelo.idnModelo", ModeloSerieVO._21_TRANSPORTE_COLETIVO)));
            criteria.add(Restrictions.or(Restrictions.isNull("cidadeInci"),
                    Restrictions.eq("cidadeInci.idnCidade", CidadeVO._3106200_BELO_HORIZONTE)));
            // The NOT(eq) tests on the regime and the operation-nature ids work the same way. A
            // row with no regimeEspecialTributacao or no naturezaOperacao is dropped along with
            // the excluded constants.
            criteria.add(Restrictions
                    .not(Restrictions
                            .eq(IDN_REG_ESP,
                                    RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
            criteria.add(Restrictions.not(Restrictions
                    .eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));

        }else if (tipo == 2){
            // Tipo 2 filters the period on the dataEvnt property rather than on emission or
            // competence. It has no ORDER BY, so row order and page contents are left to the
            // database.
            criteria.add(Restrictions.between("dataEvnt", inicio, fim));            
            criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            criteria.add(Restrictions.eq(SITUACAO, new Short("1")));
            criteria.add(Restrictions.gt(VALOR_SERV, new Double(0)));
            criteria.add(Restrictions.gt(VALOR_ISS, new Double(0)));
            
            // Keeps only rows whose modelo id is one of the two listed constants, and applies the
            // same recollection, situacao and positive-value filters as tipo 1.
            criteria.add(Restrictions
                    .in("modelo.idnModelo", new Integer[] { ModeloSerieVO._4_INGRESSO_AUTORIZADO, ModeloSerieVO._20_BORDERO }));    
            
            criteria.add(Restrictions.not(Restrictions
                    .eq(IDN_REG_ESP,
                            RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
            criteria.add(Restrictions.not(Restrictions
                    .eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));            
        }else if (tipo == 4) {
            // Tipo 4 is the complement of tipo 0's status filter and returns only rows in one of
            // the three excluded situacao states. Tipo 4 and tipo 5 add no ordering.
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            criteria.add(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                    Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA))));
        }else if (tipo == 5) {
        	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
        }
        // A pagina of -1 turns paging off. Otherwise a page holds 500 rows starting at pagina*500;
        // for example, pagina 3 returns rows 1500 to 1999. The offset is computed as a long, boxed
        // as a Double and narrowed with intValue. A product above Integer.MAX_VALUE is therefore
        // capped at Integer.MAX_VALUE instead of wrapping.
        if (pagina != -1) {
            criteria.setMaxResults(500);
            Double mult = new Double(pagina * 500L);
            criteria.setFirstResult(mult.intValue());
        }
        return criteria.list();
    }

    /**
     * Counts one declarant's rows for a tipo code from -1 to 45. Several tipo blocks apply, and
     * then the period filter chosen by relatorioCompetencia is always ANDed on top. For tipo 0,
     * for example, DATA_EMIS must lie in the range, and with the flag set DATA_COMP must lie in it
     * too. A code with no block counts every row of the declarant in the period. The result is the
     * count of idnServPrest.
     */
    public Long count(Declarante value, Date inicio, Date fim, int tipo) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", value));
            // For -1 this adds only the emission range. The unconditional period filter further
            // down still applies, so with relatorioCompetencia true both DATA_EMIS and DATA_COMP
            // must fall between inicio and fim.
            if (tipo == -1)
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            
            if (tipo == 0) {
                criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
                criteria.add(Restrictions.not(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                        Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA)))));
            }
            // Tipo 1 follows findByDeclarante's tipo 1 filters, except that the incidence-city
            // test and the NFS_E modelo exclusion are not repeated here.
            if (tipo == 1) {
                criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(SITUACAO, new Short("1")));
                criteria.add(Restrictions.gt(VALOR_SERV, new Double(0)));
                criteria.add(Restrictions.gt(VALOR_ISS, new Double(0)));
                criteria.createAlias("modelo", "modelo");
                criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._3_NF_AVULSA)));
                criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._4_INGRESSO_AUTORIZADO)));
                criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._20_BORDERO)));
                criteria.add(Restrictions.not(Restrictions.eq("modelo.idnModelo", ModeloSerieVO._21_TRANSPORTE_COLETIVO)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
            }else if (tipo == 2){
            	// Unlike the listing, tipo 2 here requires dataEvnt to equal inicio exactly, so
            	// fim takes part only through the later period filter. Both are java.util.Date
            	// values, so the comparison includes the time part.
            	criteria.add(Restrictions.eq("dataEvnt", inicio));
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(SITUACAO, new Short("1")));
                criteria.add(Restrictions.gt(VALOR_SERV, new Double(0)));
                criteria.add(Restrictions.gt(VALOR_ISS, new Double(0)));
                // createAlias returns the same Criteria, so the chained add restricts the root
                // query through the new "modelo" alias.
                criteria.createAlias("modelo", "modelo").add(Restrictions.in("modelo.idnModelo", new Integer[] { ModeloSerieVO._4_INGRESSO_AUTORIZADO, ModeloSerieVO._20_BORDERO }));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
            }
            // This runs for every tipo, including those that already added a range above. The flag
            // picks the column: DATA_EMIS when relatorioCompetencia is false, DATA_COMP when it is
            // true.
            if (!relatorioCompetencia)            
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));                
            else 
            	criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
            
            // Tipo 3 counts rows with deductions above zero whose incidence city is the CidadeVO
            // constant or null. It drops eight operation-nature ids and seven special-regime ids.
            // Because each exclusion is NOT(eq), rows whose nature or regime id is null are
            // dropped too.
            if (tipo == 3) {
                criteria.add(Restrictions.gt(VALOR_DEDU, new Double(0)));
                // A Disjunction ORs the conditions added to it. Here the row passes if its
                // incidence city id equals the constant or its cidadeInci association is null.
                Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA)));
            }
            // Tipos 4 to 7 narrow to situacao states: 4 takes any of the three, and 5, 6 and 7
            // take one state each. Tipos 8 and 9 split on VALOR_ALIQ being above or exactly 0, and
            // tipo 10 takes OPC_TIP_RECOLH equal to 1.
            if(tipo == 4){
            	criteria.add(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
            			Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA))));
            }
            if(tipo == 5){
            	criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
            }
            if(tipo == 6){
            	criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
            }
            if(tipo == 7){
            	criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            }
            if(tipo == 8){
            	criteria.add(Restrictions.gt(VALOR_ALIQ, new Double(0)));
            }
            if(tipo == 9){
            	criteria.add(Restrictions.eq(VALOR_ALIQ, new Double(0)));
            }
            if(tipo == 10){
            	  criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            }
            // Tipo 11 takes rows with the local or null incidence city, in none of the three
            // situacao states, with recollection option 2 and ISS above zero. ne works like
            // NOT(eq), so a null situacao also fails the test.
            if(tipo == 11){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
                
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            	criteria.add(Restrictions.gt(VALOR_ISS, 0D));
            }
            // Tipo 12 applies the status filter of tipo 11 and the nature and regime exclusions of
            // tipo 3. It does not use the deduction or recollection tests.
            if(tipo == 12){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
                
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            	criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA)));
            }
            // Tipo 13 takes only rows whose incidence city is set and differs from the constant.
            // Both parts are needed, because NOT(eq) alone would already drop null cities in SQL.
            if(tipo == 13)
                criteria.add(Restrictions.and(Restrictions.isNotNull("cidadeInci"),
                                Restrictions.not(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE))));
            
            if(tipo == 14)
                criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA));

            if(tipo == 15){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS));
                criteria.add(or);
            }
            
            if(tipo == 16){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI));                
                criteria.add(or);
            }
            
            // Tipos 14 to 18 each keep a single operation-nature id, or a small OR of ids or
            // regimes, with no status filter.
            if(tipo == 17){
            	criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
            }
            
            if(tipo == 18){
            	criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA));
            }
            // Tipo 19 wraps the constant in an Integer before comparing it. Other branches pass
            // the same kind of constant directly.
            if(tipo == 19){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            	criteria.add(Restrictions.eq(NAT_OP, new Integer(NaturezaOperacaoVO._1_EXIGIVEL)));
            }
            if(tipo == 20){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.and(Restrictions.isNotNull("cidadeInci"),
                                Restrictions.not(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE))));
            }
            // Tipos 21 to 35 share the local-or-null city test and differ only in the recollection
            // option and one exact VALOR_ALIQ value. The match is exact equality on a double
            // literal, so a rate stored as 2.795 is not counted under tipo 25, whose value is
            // 2.79, or under any other code.
            if(tipo == 21){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2D));
            }
            if(tipo == 22){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3D));
            }
            if(tipo == 23){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 5D));
            }
            if(tipo == 24){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2D));
            }
            if(tipo == 25){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2.79D));
            }
            if(tipo == 26){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3D));
            }
            if(tipo == 27){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.5D));
            }
            if(tipo == 28){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.84D));
            }
            if(tipo == 29){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.87D));
            }
            if(tipo == 30){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.23D));
            }
            if(tipo == 31){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.26D));
            }
            if(tipo == 32){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.31D));
            }
            if(tipo == 33){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.61D));
            }
            if(tipo == 34){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.65D));
            }
            if(tipo == 35){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 5D));
            }
            // Restrictions.between is inclusive, so tipo 36 counts modelo ids from
            // _1_NF_DE_SERVICOS through _5_NFS_E, both ends included.
            if(tipo == 36)
                criteria.add(Restrictions.between("modelo.idnModelo", ModeloSerieVO._1_NF_DE_SERVICOS, ModeloSerieVO._5_NFS_E));   
            
            // Tipo 37 counts two inclusive modelo-id ranges ORed together: _6_ through _15_, and
            // _24_ through _26_.
            if(tipo == 37){
                criteria.add(Restrictions.or(
                        Restrictions.between("modelo.idnModelo", ModeloSerieVO._6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE, ModeloSerieVO._15_DANFE),                        
                        Restrictions.between("modelo.idnModelo", ModeloSerieVO._24_CT_CONHECIMENTO_DE_TRANSPORTE, ModeloSerieVO._26_NF_DE_TELECOMUNICACAO)));   
            }
            if(tipo == 38){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            }
            // Tipo 39 keeps every row that is in none of the three situacao states, with no other
            // filter beyond declarant and period.
            if(tipo == 39){
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            }
            if(tipo == 40)
                criteria.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS));

            // Tipo 41 ORs four special-regime ids. Rows with a null regime match none of them.
            if(tipo == 41){                
                    Disjunction or = Restrictions.disjunction();

                    or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA));
                    or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS));
                    or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL));
                    or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI));
                    criteria.add(or);                   
            }
            if(tipo == 42)
            	criteria.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA));
            
            // Tipo 43 ORs eight operation-nature ids with two special-regime ids. A row passes
            // when it matches any one of them.
            if(tipo == 43){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA));
                criteria.add(or);
            }
            if(tipo == 44)
            	criteria.add(Restrictions.eq(NAT_OP ,NaturezaOperacaoVO._2_EXPORTACAO));   
            
            if(tipo == 45)
            	criteria.add(Restrictions.eq(NAT_OP ,NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
            
            // A count projection always returns exactly one row, so uniqueResult is not null and
            // gives 0 when nothing matches. The Number is narrowed with intValue and then boxed as
            // a Long.
            criteria.setProjection(Projections.count("idnServPrest"));
            return new Long(((Number) criteria.uniqueResult()).intValue());

        } catch (RuntimeException re) {
            // Logs the failure and rethrows the same exception, so callers see the original
            // Hibernate error.
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Searches one declarant's notes within the emission range. It always drops the three excluded
     * situacao states and ANDs in one restriction for each optional argument that is not null. An
     * empty string in codAtiv or subserie still filters, on the empty value. Results are ordered
     * by DATA_EMIS when orderDataEmi is true, then by NUM_INI.
     */
    public List findByTomadorAtivNum(Integer idDeclarante, Long idTomador, Date inicio, Date fim, Long numIni, Long numFim, String codAtiv, Integer itemLista, Integer tipNegocio,
            Integer exigibilidade, Integer regEspecial, Integer tipRecolhimento, Double aliq, Calendar dataComp, Integer idCidadeInc, Integer modelo, Integer serie, String subserie,
            boolean orderDataEmi, Long numGuia) {
        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));

        criteria.add(Restrictions.not(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA)))));
        if (idTomador != null)
            criteria.add(Restrictions.eq("clienteFornecedorByIdnCliente.idnCliente", idTomador));
        if (codAtiv != null)
            criteria.add(Restrictions.eq("atividade.idnAtvd", codAtiv));
        // A null or zero numIni turns off number filtering. A missing numFim defaults to numIni,
        // so searching for numIni 10 alone has numIni and numFim both 10. A stored range 10..10
        // then matches the first branch, and a stored range 8..12 matches the last, since 8<=10
        // and 12>=10.
        if (numIni != null && numIni != 0) {
            if (numFim == null)
                numFim = numIni;
            criteria.add(Restrictions.or(Restrictions.and(Restrictions.ge(NUM_INI, numIni), Restrictions.le(NUM_FIN, numFim)),
                    Restrictions.or(Restrictions.and(Restrictions.ge(NUM_FIN, numFim), Restrictions.le(NUM_FIN, numFim)),
                            Restrictions.and(Restrictions.le(NUM_INI, numIni), Restrictions.ge(NUM_FIN, numFim)))));
        }
        if (itemLista != null)
            criteria.add(Restrictions.eq(IDN_ITEM_LISTA, itemLista));
        if (tipNegocio != null)
            criteria.add(Restrictions.eq(IDN_TIP_NEG, tipNegocio));
        if (exigibilidade != null)
            criteria.add(Restrictions.eq(NAT_OP, exigibilidade));
        if (regEspecial != null)
            criteria.add(Restrictions.eq(IDN_REG_ESP, regEspecial));
        if (tipRecolhimento != null)
            criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("" + tipRecolhimento)));
        if (aliq != null)
            criteria.add(Restrictions.eq(VALOR_ALIQ, aliq));
        // Matches DATA_COMP exactly against the Calendar's instant, including its time part.
        if (dataComp != null)
            criteria.add(Restrictions.eq(DATA_COMP, dataComp.getTime()));
        if (idCidadeInc != null)
            criteria.add(Restrictions.eq(IDN_CIDADE_INC, idCidadeInc));
        if (modelo != null)
            criteria.add(Restrictions.eq(IDN_MOD, modelo));
        if (serie != null)
            criteria.add(Restrictions.eq(IDN_SERIE, serie));
        if (subserie != null)
            criteria.add(Restrictions.eq(SUB_SERIE, subserie));
        if (numGuia != null && numGuia != 0){
            // Each createCriteria call adds an inner join, the first to guiaNotaProprios and the
            // second from there to guiaIssProprio. The aliases are then used on the root criteria,
            // so only notes linked to a guia with that number remain. A null or zero numGuia skips
            // the joins.
            criteria.createCriteria("guiaNotaProprios", "guiaNota");
            criteria.createCriteria("guiaNota.guiaIssProprio", "guiaProprio");
            criteria.add(Restrictions.eq("guiaProprio.numGuia", numGuia));
        }
        if (orderDataEmi)
            criteria.addOrder(Order.asc(DATA_EMIS));
        criteria.addOrder(Order.asc(NUM_INI));

        // The emission range is added after the ordering, but the Criteria ANDs every restriction
        // no matter when it was added, so the order of these calls does not change the result.
        criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
        return criteria.list();
    }

    /**
     * Sums VALOR_ISS for one declarant. It uses the period column chosen by relatorioCompetencia
     * and always requires the incidence city to be the constant or null. The tipo code then picks
     * the recollection option, the regime exclusions or an exact rate. A tipo with no block
     * applies no further filter. The result is 0.0 when no row matches.
     */
    public double somarValISS(Declarante declarante, Date inicio, Date fim, int tipo, boolean contNFSe) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", declarante));
            if (!relatorioCompetencia)            
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));                
            else 
            	criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
            
            // With contNFSe false, rows whose modelo id is _5_NFS_E are left out. ne also fails
            // for a null modelo id, so notes without a modelo are left out as well. With contNFSe
            // true, no modelo filter is applied.
            if (!contNFSe) {
                criteria.add(Restrictions.ne("modelo.idnModelo", ModeloSerieVO._5_NFS_E));
            }
            Disjunction or = Restrictions.disjunction();
            or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
            or.add(Restrictions.isNull("cidadeInci"));
            criteria.add(or);
            // Tipos 1 and 2 differ only in OPC_TIP_RECOLH, 1 against 2, and both drop regimes 9
            // and 10. A row with a null regime fails NOT(eq) and is dropped too. Tipo 3 keeps
            // option 2 and applies no regime test.
            if(tipo == 1){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
            }
            if(tipo == 2){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
            }        
            if(tipo == 3){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            }
            if(tipo == 13){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            	criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._1_EXIGIVEL));
            }
            if(tipo == 14){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.and(Restrictions.isNotNull("cidadeInci"),
                                Restrictions.not(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE))));
            }
            // Tipos 16 to 30 each pin the recollection option and one exact VALOR_ALIQ value. They
            // follow the same list of rates as count's tipos 21 to 35, shifted down by five.
            if(tipo == 16){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2D));
            }
            if(tipo == 17){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3D));
            }
            if(tipo == 18){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 5D));
            }
            if(tipo == 19){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2D));
            }
            if(tipo == 20){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 2.79D));
            }
            if(tipo == 21){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3D));
            }
            if(tipo == 22){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.5D));
            }
            if(tipo == 23){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.84D));
            }
            if(tipo == 24){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 3.87D));
            }
            if(tipo == 25){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.23D));
            }
            if(tipo == 26){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.26D));
            }
            if(tipo == 27){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.31D));
            }
            if(tipo == 28){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.61D));
            }
            if(tipo == 29){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 4.65D));
            }
            if(tipo == 30){
            	criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
                criteria.add(Restrictions.eq(VALOR_ALIQ, 5D));
            }
            // SQL SUM over no rows returns null, and the check below turns that into 0.0. For
            // example, two matching rows with valorIss 10.5 and 4.5 give 15.0.
            criteria.setProjection(Projections.sum(VALOR_ISS));
            Double soma = (Double) criteria.uniqueResult();
            if (soma != null)
                return soma.doubleValue();
            else
                return new Double(0).doubleValue();

        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Sums VALOR_SERV with the same period and local-or-null city rules as somarValISS. Tipo 1 or
     * 2 selects the recollection option, and tipo 3 applies the nature and regime exclusions also
     * used by count's tipo 3. The method returns a boxed Double: the primitive sum, or 0.0 when no
     * row matches.
     */
    public Double somarValServ(Declarante declarante, Date inicio, Date fim, int tipo) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", declarante));
            if (!relatorioCompetencia)            
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));                
            else 
            	criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
            
            Disjunction or = Restrictions.disjunction();
            or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
            or.add(Restrictions.isNull("cidadeInci"));
            criteria.add(or);
            if(tipo == 1){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            }
            if(tipo == 2){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            }
            if(tipo == 3){
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA)));
            }
            criteria.setProjection(Projections.sum(VALOR_SERV));
            Double soma = (Double) criteria.uniqueResult();
            if (soma != null)
                return soma.doubleValue();
            else
                return new Double(0).doubleValue();

        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Works like somarValServ in every filter but sums VALOR_DEDU instead, so the two methods stay
     * consistent for the same tipo.
     */
    public Double somarValDedu(Declarante declarante, Date inicio, Date fim, int tipo) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", declarante));
            if (!relatorioCompetencia)            
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));                
            else 
            	criteria.add(Restrictions.between(DATA_COMP, inicio, fim));            
            
            Disjunction or = Restrictions.disjunction();
            or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
            or.add(Restrictions.isNull("cidadeInci"));
            criteria.add(or);
            if(tipo == 1){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            }
            if(tipo == 2){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            }
            if(tipo == 3){
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA)));
            }
            criteria.setProjection(Projections.sum(VALOR_DEDU));
            Double soma = (Double) criteria.uniqueResult();
            if (soma != null)
                return soma.doubleValue();
            else
                return new Double(0).doubleValue();

        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Sums VALOR_BRUT. Unlike the other sums, it has no default city filter, so only tipo 7 limits
     * rows to the local-or-null incidence city and tipo 8 to other cities. Tipos 1 to 19, 31, 32,
     * 38 and 39 mirror codes used in count. Any other value sums every row of the declarant in the
     * period.
     */
    public Double somarValBruto(Declarante declarante, Date inicio, Date fim, int tipo) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", declarante));
            if (!relatorioCompetencia)            
            	criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));                
            else 
            	criteria.add(Restrictions.between(DATA_COMP, inicio, fim));
            
            if(tipo == 1){
                criteria.add(Restrictions.gt(VALOR_ALIQ, new Double(0)));
            }
            if(tipo == 2){
                criteria.add(Restrictions.eq(VALOR_ALIQ, new Double(0)));
            }
            if(tipo == 3){
                criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
            }
            if(tipo == 4){
                criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
            }
            if(tipo == 5){
                criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            }
            // add keeps a reference to the Disjunction, so the two regime equalities placed into
            // it afterwards still take part in the query.
            if(tipo == 6){
            	Disjunction or = Restrictions.disjunction();
            	criteria.add(or);
            	or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI));
                criteria.add(or);
            }
            if(tipo == 7){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE));
                or.add(Restrictions.isNull("cidadeInci"));
                criteria.add(or);
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA)));
                criteria.add(Restrictions.not(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)));
                criteria.add(Restrictions.not(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA)));
            }
            if(tipo == 8)
                criteria.add(Restrictions.and(Restrictions.isNotNull("cidadeInci"),
                                Restrictions.not(Restrictions.eq(IDN_CIDADE_INC, CidadeVO._3106200_BELO_HORIZONTE))));

            if(tipo == 9)
                criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA));

            if(tipo == 10)
                criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));

            if(tipo == 11)
                criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA));
            
            if(tipo == 12){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS));
                criteria.add(or);
            }
            if(tipo == 13){
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA));
                criteria.add(Restrictions.ne(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA));
            }
            if(tipo == 14){
                Disjunction or = Restrictions.disjunction();
                
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._10_MEI));
                criteria.add(or);                
            }
            if(tipo == 15)
                criteria.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA));

            if(tipo == 16)
                criteria.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS));

            if(tipo == 17){
            	Disjunction or = Restrictions.disjunction();
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._2_EXPORTACAO));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._6_NAO_INCIDENCIA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._8_ISENCAO_COPA));
                or.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
                or.add(Restrictions.eq(IDN_REG_ESP, RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA));
                criteria.add(or);
            }
            if(tipo == 18)
                criteria.add(Restrictions.eq(NAT_OP ,NaturezaOperacaoVO._2_EXPORTACAO));  
            
            if(tipo == 19)
                criteria.add(Restrictions.eq(NAT_OP ,NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));

            // Tipo 31 covers modelo ids _1_ through _4_ inclusive, unlike count's tipo 36, which
            // runs through _5_. Tipo 32 covers the same two ranges as count's tipo 37.
            if(tipo == 31)
                criteria.add(Restrictions.between(IDN_MOD, ModeloSerieVO._1_NF_DE_SERVICOS, ModeloSerieVO._4_INGRESSO_AUTORIZADO));   
            
            if(tipo == 32){
                criteria.add(Restrictions.or(Restrictions.between(IDN_MOD, ModeloSerieVO._6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE, ModeloSerieVO._15_DANFE),
                        Restrictions.between(IDN_MOD, ModeloSerieVO._24_CT_CONHECIMENTO_DE_TRANSPORTE, ModeloSerieVO._26_NF_DE_TELECOMUNICACAO)));   
            }

            // Tipos 38 and 39 split the sum by recollection option, 2 and 1 respectively.
            if(tipo == 38){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            }
            if(tipo == 39){
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            }
            
            criteria.setProjection(Projections.sum(VALOR_BRUT));
            Double soma = (Double) criteria.uniqueResult();
            if (soma != null)
                return soma.doubleValue();
            else
                return new Double(0).doubleValue();

        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Returns every row of the declarant with the given modelo and serie whose NUM_INI lies
     * between numInicial and numFinal, both ends included. It applies no status filter. With 100
     * and 110, a row 95..105 is not returned, because only its start number is tested. A null
     * subSerie leaves the sub-series unfiltered.
     */
    public List verificaExistenciaCancelamento(Declarante value, Modelo modelo, Serie serie, String subSerie, long numInicial, long numFinal) {
        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.add(Restrictions.eq("declarante", value));
        criteria.add(Restrictions.eq("modelo", modelo));
        criteria.add(Restrictions.eq("serie", serie));
        if (subSerie != null)
            criteria.add(Restrictions.eq("subSerie", "" + subSerie));
        criteria.add(Restrictions.between(NUM_INI, new Long(numInicial), new Long(numFinal)));
        return criteria.list();
    }

    /**
     * Returns the id of a note that matches on declarant, modelo, serie, service value, rate,
     * emission date, sub-series and numbering, or null when there is none. A null numInicial
     * returns null at once. valor must not be null, since valor.doubleValue() is called
     * unconditionally. When several rows match, the first in list order is returned.
     */
    public Long verificaExistencia(Integer idDec, Integer idModelo, Integer idSerie, String subSerie, Long numInicial, Long numFinal, Double valor, boolean cancelado, Double aliq,
            String cnpjTomador, String imTomador, Date dataEmis, Integer status, Long idNota) {

        if (numInicial == null)
            return null;

        // Rounds the rate to two decimals, half up, by going through its decimal text. For
        // example, 4.605 becomes 4.61. A BigDecimal built directly from the double 4.605 would
        // hold 4.60499… and round to 4.60.
        if (aliq != null)
            aliq = +(new BigDecimal(String.valueOf(aliq.doubleValue())).setScale(2, BigDecimal.ROUND_HALF_UP))
                            .doubleValue();

        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.setProjection(Projections.property("idnServPrest"));
        // Inner joins on declarante, modelo and serie mean a note lacking any of them is never
        // matched. The client join is a LEFT join, so notes with no client still match when no
        // CNPJ or municipal-registration filter is given.
        criteria.createAlias("declarante", "decl");
        criteria.createAlias("modelo", "mod");
        criteria.createAlias("serie", "ser");
        criteria.createAlias("clienteFornecedorByIdnCliente", "cliente", Criteria.LEFT_JOIN);

        criteria.add(Restrictions.eq("decl.idnDeclarante", idDec));
        criteria.add(Restrictions.eq("mod.idnModelo", idModelo));
        criteria.add(Restrictions.eq("ser.idnSerie", idSerie));

        criteria.add(Restrictions.eq(VALOR_SERV, new Double(valor.doubleValue())));
        // A null rate or a null subSerie is matched against a null column rather than skipped. So
        // a note with rate 5.0 does not match a check made with aliq null.
        if (aliq != null)
            criteria.add(Restrictions.eq(VALOR_ALIQ, new Double(aliq.doubleValue())));
        else
            criteria.add(Restrictions.isNull(VALOR_ALIQ));
        criteria.add(Restrictions.eq(DATA_EMIS, dataEmis));

        if (imTomador != null && !imTomador.isEmpty())
            criteria.add(Restrictions.eq("cliente.inscMuni", imTomador));
        if (cnpjTomador != null && !cnpjTomador.isEmpty())
            criteria.add(Restrictions.eq("cliente.cnpj", cnpjTomador));

        if (subSerie != null)
            criteria.add(Restrictions.eq(SUB_SERIE, subSerie));
        else
            criteria.add(Restrictions.isNull(SUB_SERIE));

        // Leaves out the row whose id is idNota, so checking a note that is already stored does
        // not find that note itself.
        if(idNota != null)
            criteria.add(Restrictions.not(Restrictions.eq("idnServPrest", idNota)));
        
        // NUM_INI must match exactly. NUM_FIN is only constrained when numFinal is given.
        criteria.add(Restrictions.eq(NUM_INI, new Long(numInicial.longValue())));
        if (numFinal != null)
            criteria.add(Restrictions.eq(NUM_FIN, new Long(numFinal.longValue())));

        List result = criteria.list();
        if (result.isEmpty())
            return null;
        else
            return (Long) criteria.list().get(0);
    }

    /**
     * Native SQL version of the duplicate check. It matches on declarant, modelo, serie and
     * sub-series, where a null subSerie means sub_serie IS NULL. It returns the first overlapping
     * row's id, or null. Only subSerie is bound as a parameter; the numeric arguments are written
     * into the SQL text.
     */
    public Long verificaExistenciaSimplificado(Integer idDec, Integer idModelo, Integer idSerie, String subSerie, Long numInicial, Long numFinal, Long idNota) {
        String sql =  "SELECT idn_serv_prest from servico_prestado where idn_declarante = "+idDec+" and idn_modelo = "+idModelo+" and idn_serie = "+idSerie;

        if (subSerie != null)
            sql += " and sub_serie = :subSerie";
        else
            sql += " and sub_serie is null";

        if(idNota != null)
            sql += " and idn_serv_prest <> "+idNota;
        
        // A single number is checked as the one-number range numInicial..numInicial.
        if (numInicial != null && numFinal == null)
            numFinal = numInicial;
        // A stored range overlaps when it contains the start, contains the end, or lies inside the
        // searched range. For example, searching 100..110 finds a row 105..120 through the second
        // test and a row 102..104 through the third, but not a row 90..95. A row with null num_ini
        // or num_fin fails all three tests.
        if (numInicial != null)
            sql += " and ((" + numInicial + " >= num_ini and " + numInicial + " <= num_fin)"+
                    " or (" + numFinal + " >= num_ini and " + numFinal + " <= num_fin)"+
                    " or (" + numInicial + " <= num_ini and " + numFinal + " >= num_fin)"+")";
        else
            sql += " and num_ini is null";    
        
        Query query = this.getSession().createSQLQuery(sql);
        if (subSerie != null)
            query.setParameter("subSerie", subSerie);
        List q = query.list();
        if(q.isEmpty()){
            return null;
        }
        else {            
            // The cast expects the native query to return idn_serv_prest as a BigInteger, which is
            // then reduced to a long.
            return ((BigInteger) q.get(0)).longValue();
        }
        
    }

    /**
     * Lists notes of the declarant in the three excluded situacao states within the emission
     * range, ordered by NUM_INI. A num of 0 lists all of them. Otherwise num must fall inside a
     * note's range; for example, num 50 finds a note 45..55 through the last branch and a single
     * note 50..50 through the first.
     */
    public List findCanceladasByData(Integer idDeclarante, Date inicio, Date fim, long num) {
        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
        criteria.addOrder(Order.asc(NUM_INI));
        criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
        criteria.add(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA))));
        if (num != 0) {
            criteria.add(Restrictions.or(Restrictions.and(Restrictions.ge(NUM_INI, num), Restrictions.le(NUM_FIN, num)),
                    Restrictions.or(Restrictions.and(Restrictions.ge(NUM_FIN, num), Restrictions.le(NUM_FIN, num)), Restrictions.and(Restrictions.le(NUM_INI, num), Restrictions.ge(NUM_FIN, num)))));
        }
        return criteria.list();
    }

    /**
     * Sums VALOR_ISS of the declarant's notes in the emission range whose incidence city equals
     * the constant exactly, so rows with no incidence city are left out. proprio picks
     * recollection option 2, and false picks 1. The three excluded states are dropped, and 0.0 is
     * returned when nothing matches.
     */
    public Double sumISS(Declarante value, Date inicio, Date fim, boolean proprio) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", value));
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            criteria.add(Restrictions.eq("cidadeInci.idnCidade", CidadeVO._3106200_BELO_HORIZONTE));
            if (proprio)
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("2")));
            else
                criteria.add(Restrictions.eq(OPC_TIP_RECOLH, new Short("1")));
            criteria.add(Restrictions.not(Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._2_STATUS_CANCELADA),
                    Restrictions.or(Restrictions.eq(SITUACAO, NfEmitidaVO._3_STATUS_EXTRAVIADA), Restrictions.eq(SITUACAO, NfEmitidaVO._4_STATUS_VENCIDA)))));
            criteria.setProjection(Projections.sum(VALOR_ISS));
            Double soma = (Double) criteria.uniqueResult();
            if (soma != null)
                return soma.doubleValue();
            else
                return new Double(0).doubleValue();

        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Returns true if any note of the declarant in the emission range has the nature
     * _5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL. Like the next method, it loads the full
     * matching list just to test whether it is empty.
     */
    public boolean verificaNotasExigibilidadeSuspensa(Declarante value, Date inicio, Date fim) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", value));
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            criteria.add(Restrictions.eq(NAT_OP, NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
            return !criteria.list().isEmpty();
        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Returns true if any note of the declarant in the emission range has situacao
     * _5_STATUS_ELETRONICA_DEDUCAO_NAO_INF.
     */
    public boolean verificaNfsesSemInformarDeducao(Declarante value, Date inicio, Date fim) {
        log.debug("count");
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", value));
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            criteria.add(Restrictions.eq(SITUACAO, NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF));
            return !criteria.list().isEmpty();
        } catch (RuntimeException re) {
            log.error("count failed", re);
            throw re;
        }
    }

    /**
     * Returns the latest DATA_ALTR among the declarant's notes in the emission range. SQL MAX over
     * no rows yields null, so a caller must handle null. Failures are rethrown without logging.
     */
    public Date ultimaAlteracao(Declarante value, Date inicio, Date fim) {
        try {
            Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
            criteria.add(Restrictions.eq("declarante", value));
            criteria.add(Restrictions.between(DATA_EMIS, inicio, fim));
            criteria.setProjection(Projections.max(DATA_ALTR));
            return (Date) criteria.uniqueResult();
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * Looks the row up by entity name and id. Session.get returns null when no row has that id,
     * rather than throwing.
     */
    public ServicoPrestado findById(Long id) {
        log.debug("getting ServicoPrestado instance with id: " + id);
        try {
            ServicoPrestado instance = (ServicoPrestado) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * Builds the query from the example's property values. Example.create skips null-valued
     * properties, the identifier and associations, so only simple non-null fields of the instance
     * filter the results.
     */
    public List findByExample(ServicoPrestado instance) {
        log.debug("finding ServicoPrestado instance by example");
        try {
            List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado")
                    .add(Example.create(instance)).list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

    /**
     * The property name is pasted into the HQL text while the value is bound as parameter 0. The
     * name must therefore be a valid ServicoPrestado property path, or Hibernate throws when
     * parsing. A null value produces "= null" in SQL, which matches no row.
     */
    public List findByProperty(String propertyName, Object value) {
        log.debug("finding ServicoPrestado instance with property: "
                + propertyName + ", value: " + value);
        try {
            String queryString = "from ServicoPrestado as model where model."
                    + propertyName + "= ?";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }
    
    
    
    /**
     * Returns the id of the declarant's first note whose VALOR_BRUT and NUM_INI match exactly, or
     * null. A null numInicial returns null at once, and valor must not be null.
     */
    public Long findByDecNumValor(Integer idDec, Long numInicial, Double valor) {

        if (numInicial == null)
            return null;

        Criteria criteria = getSession().createCriteria(ServicoPrestado.class);
        criteria.setProjection(Projections.property("idnServPrest"));
        criteria.createAlias("declarante", "decl");
        criteria.add(Restrictions.eq("decl.idnDeclarante", idDec));

        criteria.add(Restrictions.eq(VALOR_BRUT, new Double(valor.doubleValue())));        
        criteria.add(Restrictions.eq(NUM_INI, new Long(numInicial.longValue())));

        List result = criteria.list();
        if (result.isEmpty())
            return null;
        else
            return (Long) criteria.list().get(0);
    }

    /**
     * This helper and the ones after it each pass one property constant to findByProperty. The
     * value must have the property's Java type, for example a Short for findByOpcIssReti, which
     * queries "opcIssReti".
     */
    public List findByOpcStat(Object opcStat) {
        return findByProperty(SITUACAO, opcStat);
    }

    public List findByValorServ(Object valorServ) {
        return findByProperty(VALOR_SERV, valorServ);
    }

    public List findByOpcSimpNaci(Object opcSimpNaci) {
        return findByProperty(OPC_SIMP_NACI, opcSimpNaci);
    }

    public List findByOpcIssReti(Object opcIssReti) {
        return findByProperty(OPC_TIP_RECOLH, opcIssReti);
    }

    public List findBySubSerie(Object subSerie) {
        return findByProperty(SUB_SERIE, subSerie);
    }

    public List findByNumIni(Object numIni) {
        return findByProperty(NUM_INI, numIni);
    }

    public List findByNumFin(Object numFin) {
        return findByProperty(NUM_FIN, numFin);
    }

    public List findByValorBaseCalc(Object valorBaseCalc) {
        return findByProperty(VALOR_BASE_CALC, valorBaseCalc);
    }

    public List findByValorAliq(Object valorAliq) {
        return findByProperty(VALOR_ALIQ, valorAliq);
    }

    public List findByValorDedu(Object valorDedu) {
        return findByProperty(VALOR_DEDU, valorDedu);
    }

    public List findByCodCnae(Object codCnae) {
        return findByProperty(COD_CNAE, codCnae);
    }

    public List findByValorIss(Object valorIss) {
        return findByProperty(VALOR_ISS, valorIss);
    }

    /**
     * Loads every ServicoPrestado row with no filter and no paging.
     */
    public List findAll() {
        log.debug("finding all ServicoPrestado instances");
        try {
            String queryString = "from ServicoPrestado";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    /**
     * Session.merge copies the detached object's state onto a persistent instance and returns that
     * managed instance. The argument itself stays detached, so callers must keep using the
     * returned object.
     */
    public ServicoPrestado merge(ServicoPrestado detachedInstance) {
        log.debug("merging ServicoPrestado instance");
        try {
            ServicoPrestado result = (ServicoPrestado) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    /**
     * saveOrUpdate schedules an insert for a new instance or an update for a detached one, and
     * makes the instance itself persistent in the current session.
     */
    public void attachDirty(ServicoPrestado instance) {
        log.debug("attaching dirty ServicoPrestado instance");
        try {
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    /**
     * Locking with LockMode.NONE reattaches an unmodified detached instance to the session without
     * a version check or a database update. Changes made while it was detached are not written by
     * this call.
     */
    public void attachClean(ServicoPrestado instance) {
        log.debug("attaching clean ServicoPrestado instance");
        try {
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

	public boolean isRelatorioCompetencia() {
		return relatorioCompetencia;
	}

	/**
	 * Takes effect from the next call to count or to any of the four somarVal methods and stays
	 * until it is changed again.
	 */
	public void setRelatorioCompetencia(boolean relatorioCompetencia) {
		this.relatorioCompetencia = relatorioCompetencia;
	}

}
