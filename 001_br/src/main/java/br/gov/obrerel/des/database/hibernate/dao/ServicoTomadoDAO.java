/*
 * Queries and saves ServicoTomado rows through the Hibernate session that BaseHibernateDAO
 * supplies. The reporting methods count, somarValorBaseCalc, somarValorServ and somarValorIss each
 * start from a Criteria tied to one declarant and a dataRece period. Each then adds the
 * restrictions picked by an integer tipo code and ends with a single aggregate projection, so the
 * same tipo number means different filters in different methods. findByTomador and
 * findByPrestadorNumero return ordered lists, while verificaExistencia and
 * verificaExistenciaSimplificado look for a clashing note before one is stored. findById,
 * findByExample, findByProperty, findAll, merge and the attach methods wrap plain session calls:
 * they log a failure and rethrow the same exception. The only shared state is the static logger
 * and the property-name constants.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;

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
 * A data access object (DAO) providing persistence and search support for
 * ServicoTomado entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.ServicoTomado
 */
public class ServicoTomadoDAO extends BaseHibernateDAO
{
  
    /**
     * Methods that log write a debug line on entry and, on a RuntimeException, an error line with
     * the exception before rethrowing it unchanged; the aggregate methods all use the text "count"
     * whatever they compute.
     */
    private static final Log log = LogFactory.getLog( ServicoTomadoDAO.class );

    // property constants
    
    public static final String VALOR_SERV       = "valorServ";
    /**
     * These strings are ServicoTomado property paths used in Criteria restrictions and in
     * findByProperty. Hibernate resolves them only when a query runs, so a renamed mapped property
     * fails at that point, not at compile time. The dotted paths reach the identifier of an
     * associated record (situation, non-retention reason, model, series), which Criteria can
     * compare without an alias.
     */
    public static final String OPC_SIMP_NACI    = "opcSimpNaci";
    public static final String OPC_ISS_RETI     = "opcIssReti";
    public static final String VALOR_NOFI       = "valorNofi";
    public static final String VALOR_ALIQ       = "valorAliq";
    public static final String VALOR_ISS        = "valorIss";
    public static final String VALOR_BASE_CALC  = "valorBaseCalc";
    public static final String SUB_SERI         = "subSerie";
    public static final String NUM              = "num";
    public static final String OPC_SITU_RESP    = "situEspecialRespons.idnSituResp";
    public static final String OPC_MOT_NAO_RET  = "motivoNaoRetencao.idnMotvNaoRetc";
    public static final String IDN_MOD          = "modelo.idnModelo";
    public static final String DATA_ALTR        = "dataAltr";
    public static final String IDN_SERIE        = "serie.idnSerie";
    
    /*
      @property tipo
       0 - Total de Serviços de terceiros
       1 - Total de serviços tributados
       2 - Total de Serviços antecipados
       3 - Nada consta - Aliquota = 0
       4 - Serviços ISSQN fornecido por E.S.T. - Aliquotas > 0
       5 - Serviços Recolhimento Antecipado
       6 - Valor do documento Totalmente tributado
       7 - Valor do documento Parcialmente tributado
       8 - Exclusão de serviços tributados em outros munícipios
       9 - Exclusão de serviços isentos 
    */
    
    public long count( Declarante value , Date dataInicio , Date dataFim , int tipo )
    {
        // Counts the declarant's rows whose dataRece lies in the inclusive range
        // dataInicio..dataFim, narrowed by tipo. The two restrictions below are always added and
        // Criteria ANDs every later restriction onto them, so no branch can widen the period. A
        // tipo without a branch (negative, or above 33) counts the whole period. Example: tipo 13
        // counts only rows in the period with opcIssReti 1 and valorAliq exactly 2.0.
        log.debug( "count" );
        try
        {
            Criteria c = getSession().createCriteria( ServicoTomado.class );

            c.add( Restrictions.eq( "declarante" , value ) );
            c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
            
            // Tipo 0 adds the same two restrictions again, so its result equals the plain period
            // count.
            if(tipo == 0){
               c.add( Restrictions.eq( "declarante" , value ) );
               c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
            }
        
            // Tipo 1 to 5 form one if/else chain while the later codes use separate ifs; since
            // tipo holds a single value, at most one branch runs either way. Tipo 1 keeps retained
            // rows (opcIssReti 1) with a positive valorIss and excludes four models.
            if ( tipo == 1 )
            {   
                c.add( Restrictions.eq("declarante", value));
                c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
                c.add( Restrictions.gt( VALOR_ISS , new Double( 0 ) ));
                c.add( Restrictions.eq( OPC_ISS_RETI , ( short ) 1 ) );
                // createAlias makes an inner join on modelo, so a row with no model drops out of
                // this count. The alias has the same name as the property, which lets the
                // "modelo.idnModelo" paths below go through the join.
                c.createAlias( "modelo" , "modelo" ); 
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._3_NF_AVULSA)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._4_INGRESSO_AUTORIZADO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._20_BORDERO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._21_TRANSPORTE_COLETIVO)));
            }
            else if ( tipo == 2 )
            {
               // Tipo 2 adds a dataEvnt range on top of the base dataRece range, so both dates
               // must fall within dataInicio..dataFim. It keeps retained rows with a positive
               // valorServ whose model is one of the two listed; the joined alias again excludes
               // rows with no model.
               c.add( Restrictions.eq("declarante", value));
               c.add( Restrictions.between( "dataEvnt" , dataInicio , dataFim ) );
               c.add( Restrictions.eq("opcIssReti", new Short("1")) );
               c.add( Restrictions.gt(VALOR_SERV, new Double(0)));
               c.createAlias("modelo", "modelo").add( Restrictions.in("modelo.idnModelo",
                new Integer[] { ModeloSerieVO._4_INGRESSO_AUTORIZADO, ModeloSerieVO._20_BORDERO}));
            }
            else if ( tipo == 3 )
            {
               //Nada consta
               c.add(Restrictions.eq(VALOR_ALIQ, new Double(0)));
            }
            else if ( tipo == 4 )
            {
               //ISSQN
               c.add(Restrictions.gt( VALOR_ALIQ , new Double( 0 ) ));
            }
            else if ( tipo == 5 )
            {
               // Tipo 5 keeps retained rows only. The tipo 3 and 4 branches above split rows on
               // valorAliq equal to zero versus above zero, so a row with a negative or null rate
               // is counted by neither.
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" )) );
            }
            
            // Tipo 6 and 7 compare the id of the linked special-responsibility situation; a row
            // with no situation linked has a null id and matches neither.
            if ( tipo == 6 )
            {  
               c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN));
            }
            
            if ( tipo == 7 )
            {  
               c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO));
            }
            
            // Tipo 8 keeps rows whose incidence city is not Belo Horizonte or whose non-retention
            // reason is taxation outside BH. Under SQL rules a null city id makes the ne test
            // unknown, so such a row passes only through the reason test. Tipo 31 builds the same
            // filter.
            if ( tipo == 8 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.ne("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
               c.add(disjunctions);
            }
            
            // Tipo 9 keeps rows whose non-retention reason is any one of the three exemption
            // reasons; the disjunction is ORed internally and then ANDed with the base period.
            if ( tipo == 9 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH));
               disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA));
               disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS));
               c.add(disjunctions);
            }
            
            // Tipo 10 keeps rows whose opcSimpNaci is 1 or 3, passed as Short values.
            if(tipo == 10){
               Disjunction d = Restrictions.disjunction();
               d.add(Restrictions.eq(OPC_SIMP_NACI , new Short("1")));
               d.add(Restrictions.eq(OPC_SIMP_NACI , new Short("3")));
               c.add(d);
            }
            
            // Tipo 11 keeps rows whose non-retention reason is suspension by court decision.
            if(tipo == 11){
               c.add(Restrictions.eq( OPC_MOT_NAO_RET , MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) );
            }
            
            // Tipo 12 keeps rows whose special-responsibility situation is non-incidence.
            if (tipo == 12){
               //Nao incidencia
               c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._7_NAO_INCIDENCIA));
            }
            
            // Tipo 13 to 24 each pair retention (opcIssReti 1) with exact equality on one
            // valorAliq. A rate missing from the list, for example 4.5, is not covered by any of
            // these codes and shows up only in the broader tipo 4 or 5 counts.
            if ( tipo == 13 )
            {
               //Aliquota 2%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 2.00));
            }
            
            if ( tipo == 14 )
            {
               //Aliquota 2,79%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 2.79));
            }
            
            if ( tipo == 15 )
            {
               //Aliquota 3%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 3.00));
            }
            
            if ( tipo == 16 )
            {
               //Aliquota 3,5%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 3.50));
            }
            
            if ( tipo == 17 )
            {
               //Aliquota 3,84%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 3.84));
            }
            
            if ( tipo == 18 )
            {
               //Aliquota 3,87%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 3.87));
            }
            
            if ( tipo == 19 )
            {
               //Aliquota 4,23%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 4.23));
            }
            
            if ( tipo == 20 )
            {
               //Aliquota 4,26%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 4.26));
            }
            
            if ( tipo == 21 )
            {
               //Aliquota 4,31%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 4.31));
            }
            
            if ( tipo == 22 )
            {
               //Aliquota 4,61%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 4.61));
            }
            
            if ( tipo == 23 )
            {
               //Aliquota 4,65%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 4.65));
            }
            
            if ( tipo == 24 )
            {
               //Aliquota 5%
               c.add(Restrictions.eq(OPC_ISS_RETI , new Short( "1" ) ));
               c.add(Restrictions.eq(VALOR_ALIQ, 5.00));
            }
            
            // Tipo 25 keeps rows whose model id is one of the three listed. No alias is created in
            // this branch; a row with no model has a null id and is not in the list, so it is not
            // counted.
            if(tipo == 25){
               c.add(Restrictions.in( "modelo.idnModelo",
              new Integer[] { ModeloSerieVO._1_NF_DE_SERVICOS, ModeloSerieVO._2_NF_DE_SERVICOS_FATURA, ModeloSerieVO._3_NF_AVULSA }));
            }
            
            // Tipo 26 keeps rows with opcIssReti 1, which gives the same result as tipo 5.
            if (tipo == 26){
               //Serviços da Receita
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
            
            // Tipo 27 keeps rows with opcIssReti 2, the other retention value that the code here
            // tests.
            if (tipo == 27){
               //Serviços da Prefeitura
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
            }
            
            // Tipo 28 keeps rows whose incidence city is BH or unset, whose situation is not
            // non-incidence, and whose reason is none of the nine listed. Each disjunction is ORed
            // inside itself and then ANDed with the rest.
            if ( tipo == 28 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               
               // not(eq) against a null id evaluates to unknown in SQL. So in this branch a row is
               // counted only when both its situation id and its reason id are present.
               c.add( Restrictions.not( Restrictions.eq( OPC_SITU_RESP, SituacaoEspResponsVO._7_NAO_INCIDENCIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS ) ) );
            }
            
            // Tipo 29 keeps retained rows (opcIssReti 1) whose incidence city is BH or unset.
            if ( tipo == 29 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
            
            // Tipo 30 keeps rows with opcIssReti 2, city BH or unset, and a reason outside the
            // nine listed. As in tipo 28, a row with no reason linked fails the not(eq) tests; the
            // situation is not checked here.
            if ( tipo == 30 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS ) ) );
            }
            
             // Tipo 31 builds exactly the tipo 8 filter, so both codes return the same count.
             if ( tipo == 31 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.ne("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
               c.add(disjunctions);
            }
            
            // Tipo 32 keeps rows with city BH or unset whose reason is one of the same nine
            // reasons that tipo 28 and 30 exclude. The two disjunctions are added separately, so a
            // row must satisfy both.
            if ( tipo == 32 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               
               Disjunction disjunctions2 = Restrictions.disjunction();
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS));
               c.add(disjunctions2);
            }
            
            // Tipo 33 adds equality with BH and then the BH-or-unset disjunction. Together they
            // keep only rows whose incidence city is BH. It also requires retention and a
            // valorBaseCalc greater than valorServ on the same row; gtProperty compares the two
            // columns in SQL.
            if ( tipo == 33 )
            {  
               c.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.gtProperty(VALOR_BASE_CALC, VALOR_SERV));
            }
            
            // Counting idnServToma counts every matched row, since an identifier is never null.
            // uniqueResult returns the single aggregate value as a Number, which is taken through
            // intValue and boxed as a Long for the long return.
            c.setProjection( Projections.count( "idnServToma" ) );
            return new Long( ( ( Number ) c.uniqueResult() ).intValue() );
        }
        catch ( RuntimeException re )
        {
            // The failure is logged and the same exception rethrown, so callers still see
            // Hibernate's own error.
            log.error( "count failed" , re );
            throw re;
        }
        
    }

    /**
     * Lists notes in a fixed order: dataRece, dataEmis, model id, series id, subSerie, num, then
     * idnServToma as the last tie-breaker, which keeps pages stable between calls. Its tipo codes
     * are separate from those of count. Only tipo 0 to 3 add a declarant filter. Any other tipo
     * returns every declarant's rows with no period filter, in this order and subject to the
     * paging below.
     */
    public List findByTomador(Declarante value , Date dataInicio , Date dataFim , long inicio , int tipo , boolean guia){
       
         Criteria c = getSession().createCriteria( ServicoTomado.class );
                     
            c.addOrder( Order.asc( "dataRece" ) );
            c.addOrder( Order.asc( "dataEmis" ) );
            c.addOrder( Order.asc( "modelo.idnModelo" ) );
            // The series alias is an inner join for every tipo, so notes without a series never
            // appear in this list; the join also makes the series id available as a sort key.
            c.createAlias( "serie" , "serie" );
            c.addOrder( Order.asc( "serie.idnSerie" ) );
            c.addOrder( Order.asc( SUB_SERI ) );
            c.addOrder( Order.asc( NUM ) );
            c.addOrder( Order.asc( "idnServToma" ) );
            
            if(tipo == 0){
                  c.add( Restrictions.eq( "declarante" , value ) );
                  c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
            }
        
            // Tipo 1 applies the count tipo 1 filters and also requires the incidence city to be
            // BH.
            if ( tipo == 1 )
            {   
                c.add( Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
                c.add( Restrictions.eq("declarante", value));
                c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
                c.add( Restrictions.gt( VALOR_ISS , new Double( 0 ) ));
                c.add( Restrictions.eq( OPC_ISS_RETI , ( short ) 1 ) );
                
                c.createAlias( "modelo" , "modelo" ); 
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._3_NF_AVULSA)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._4_INGRESSO_AUTORIZADO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._20_BORDERO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._21_TRANSPORTE_COLETIVO)));
            }
            else if ( tipo == 2 )
            {
               // Here no base dataRece range is added, so tipo 2 filters the period by dataEvnt
               // alone. It keeps retained rows with a positive valorServ and one of the two listed
               // models.
               c.add( Restrictions.eq("declarante", value));
               c.add( Restrictions.between( "dataEvnt" , dataInicio , dataFim ) );
               c.add( Restrictions.eq("opcIssReti", new Short("1")) );
               c.add( Restrictions.gt(VALOR_SERV, new Double(0)));
               c.createAlias("modelo", "modelo").add( Restrictions.in("modelo.idnModelo",
                new Integer[] { ModeloSerieVO._4_INGRESSO_AUTORIZADO, ModeloSerieVO._20_BORDERO}));
            }
            
            // Tipo 3 applies the tipo 1 filters without the city test and excludes a longer list
            // of eleven model ids. The modelo alias is created only in tipo 1, 2 or 3, and at most
            // one of them runs, so the alias is never defined twice.
            if ( tipo == 3 )
            {
                c.add( Restrictions.eq("declarante", value));
                c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
                c.add( Restrictions.gt( VALOR_ISS , new Double( 0 ) ));
                c.add( Restrictions.eq( OPC_ISS_RETI , ( short ) 1 ) );
                c.createAlias( "modelo" , "modelo" ); 
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._3_NF_AVULSA)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._4_INGRESSO_AUTORIZADO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._11_NF_DE_VENDA_E_SERVICOS_TRANSPORTE)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._12_NF_DE_VENDA_E_SERVICOS_TRANSPORTE_FATURA)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._20_BORDERO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._21_TRANSPORTE_COLETIVO)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._22_FIES)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._24_CT_CONHECIMENTO_DE_TRANSPORTE)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._25_CT_E_CONHECIMENTO_DE_TRANSPORTE)));
                c.add(Restrictions.not(Restrictions.eq( "modelo.idnModelo" , ModeloSerieVO._26_NF_DE_TELECOMUNICACAO)));
            }
            
            // Paging applies only when guia is false; with guia true, inicio is ignored and every
            // matched row is returned.
            if ( !guia )
            {
                //Paginacao de 500 registros quando nao for para a guia
                c.setMaxResults( 500 );
                // inicio is a zero-based page number: 500 * inicio is computed as a long, then
                // passed through Double to an int. Example: inicio 3 gives first row 1500 and
                // returns rows 1500 to 1999. A product past Integer.MAX_VALUE saturates at that
                // value through the double-to-int conversion.
                Double d = new Double( ( 500 * inicio ) );
                c.setFirstResult( d.intValue() );
            }
            
            // Returns the matched ServicoTomado entities; an empty list when nothing matches.
            return c.list();
        
    }
    
    /**
     * Searches one declarant's notes whose dataRece lies between dataEmis1 and dataEmis2
     * inclusive. A reference argument left null adds no restriction; serviToma and numGuia are
     * also skipped when zero. Example: only idModelo 1 and valorAliq 5.0 given returns that
     * declarant's model 1 notes at rate 5.0 in the range.
     */
    public List findByPrestadorNumero( Integer idDeclarante, Long idPrestador , Date dataEmis1 , Date dataEmis2 , Long serviToma , Integer situEspecialRespons , Integer motivoNaoRetencao , Integer idModelo , Integer idSerie , String subSeri , Double valorAliq , Integer tipoRecolhimento , boolean order, Long numGuia )
    {
        Criteria c = getSession().createCriteria( ServicoTomado.class );
        
        // With order true the list sorts by dataRece, then dataEmis, then num; with order false it
        // sorts by num alone.
        if(order){
           c.addOrder( Order.asc( "dataRece" ) );
           c.addOrder( Order.asc( "dataEmis" ) );
        }
        c.addOrder( Order.asc( "num" ) );
        
        c.add( Restrictions.eq( "declarante.idnDeclarante" , idDeclarante ) );
        c.add( Restrictions.between( "dataRece" , dataEmis1 , dataEmis2 ) );
        
       if ( situEspecialRespons != null )
            c.add( Restrictions.eq( "situEspecialRespons.idnSituResp" , situEspecialRespons ) );
        
        if ( motivoNaoRetencao != null )
            c.add( Restrictions.eq( "motivoNaoRetencao.idnMotvNaoRetc" , motivoNaoRetencao ) );
        
        if ( idModelo != null )
            c.add( Restrictions.eq( "modelo.idnModelo" , idModelo ) );
        
        if ( idSerie != null )
            c.add( Restrictions.eq( "serie.idnSerie" , idSerie ) );

        if ( subSeri != null )
            c.add( Restrictions.eq( "subSerie" , subSeri ) );

        if ( valorAliq != null )
            c.add( Restrictions.eq( "valorAliq" , valorAliq ) );

        // tipoRecolhimento is turned into a Short through its decimal text; a value outside the
        // short range makes Short.valueOf throw NumberFormatException.
        if ( tipoRecolhimento != null )
            c.add( Restrictions.eq( "opcIssReti" , Short.valueOf( tipoRecolhimento + "" ) ) );
        
        // idPrestador is compared with the id of the linked clienteFornecedorByIdnCliente record.
        if( idPrestador != null)
           c.add( Restrictions.eq( "clienteFornecedorByIdnCliente.idnCliente" , idPrestador )) ;

        // serviToma is matched against the note number num; zero is treated the same as no filter.
        if ( serviToma != null && serviToma.longValue() != 0 )
            c.add( Restrictions.eq( "num" ,serviToma));
        
        // The two createCriteria calls join guiaNotaRetidos under alias guiaNota and then its
        // guiaIssRetido under alias guiaRetido. These are inner joins, so only notes tied to a
        // guide with this numGuia are returned.
        if( numGuia != null && numGuia.longValue() != 0 ){
           c.createCriteria("guiaNotaRetidos","guiaNota");
           c.createCriteria("guiaNota.guiaIssRetido","guiaRetido");
           c.add(Restrictions.eq("guiaRetido.numGuia",numGuia));
         }
        
        return c.list();
    }
    
    /**
     * Sums valorBaseCalc over the declarant's period using its own tipo numbering: 1 or 2 pick the
     * retention value, 3 and 4 the total or partial situation, 5 and 13 the outside-BH filter, 6
     * the three exemptions, and 7 Simples values 1 or 3. Also 8 court suspension, 9 non-incidence,
     * 10 to 12 the BH-or-unset filters of count tipo 28 to 30, 14 that of count tipo 32, and 22
     * models 1, 2, 3 and 5. Other values sum the whole period.
     */
    public Double somarValorBaseCalc( Declarante value , Date dataInicio , Date dataFim, int tipo)
    {
        log.debug( "count" );
        try
        {
            Criteria c = getSession().createCriteria( ServicoTomado.class );

            c.add( Restrictions.eq( "declarante" , value ) );
            c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
        
            if(tipo==2){
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
            }
            
           if(tipo==1){
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
           
           if(tipo == 3){
              c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN));
           }
           
           if(tipo == 4){
              c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO));
           }
           
           // Tipo 5 and tipo 13 build the same city-or-reason disjunction, so both give the same
           // sum.
           if(tipo == 5){
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.ne("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
              disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
              c.add(disjunctions);
            }
           
           if(tipo == 6){
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH));
              disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA));
              disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS));
              c.add(disjunctions);
           }
           
           // Tipo 7 passes the Simples values 1 and 3 as int literals, which autobox to Integer.
           if(tipo == 7){
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.eq(OPC_SIMP_NACI, 1));
              disjunctions.add(Restrictions.eq(OPC_SIMP_NACI, 3));
              c.add(disjunctions);
           }
           
           if ( tipo == 8){
               c.add( Restrictions.eq( OPC_MOT_NAO_RET , MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) );
            }
           
            if (tipo == 9){
               //Nao incidencia
               c.add(Restrictions.eq(OPC_SITU_RESP, SituacaoEspResponsVO._7_NAO_INCIDENCIA));
            }
            
            // As in count tipo 28, not(eq) on a null id is unknown in SQL, so rows with no
            // situation or no reason linked are left out of this sum.
            if ( tipo == 10 )
            {
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               c.add( Restrictions.not( Restrictions.eq( OPC_SITU_RESP, SituacaoEspResponsVO._7_NAO_INCIDENCIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS ) ) );
            }
            
            if ( tipo == 11 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
            
            if ( tipo == 12 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA ) ) );
               c.add( Restrictions.not( Restrictions.eq( OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS ) ) );
            }
        
            if ( tipo == 13 )
            {
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.ne("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
              disjunctions.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
              c.add(disjunctions);
            }
            
            if ( tipo == 14 )
            {  
               Disjunction disjunctions = Restrictions.disjunction();
               disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
               disjunctions.add(Restrictions.isNull("cidadeInci"));
               c.add(disjunctions);
               Disjunction disjunctions2 = Restrictions.disjunction();
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._11_MICROEMPRESA_EM_BH));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._17_EXPORTACAO));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._18_ISENCAO_COPA));
               disjunctions2.add(Restrictions.eq(OPC_MOT_NAO_RET, MotivoNaoRetencaoVO._19_ISENCAO_OLIMPIADAS));
               c.add(disjunctions2);
            }
            
            // Tipo 22 uses the model id path without an alias; rows with no model have a null id
            // and are not summed.
            if(tipo == 22){
               c.add(Restrictions.in( "modelo.idnModelo",
              new Integer[] { ModeloSerieVO._1_NF_DE_SERVICOS, ModeloSerieVO._2_NF_DE_SERVICOS_FATURA, ModeloSerieVO._3_NF_AVULSA ,ModeloSerieVO._5_NFS_E}));
            }
            
            // SQL SUM over no rows yields null, which uniqueResult passes on; the check below
            // turns it into 0.0, so callers always get a number. Example: two matching notes with
            // bases 100.0 and 250.5 return 350.5.
            c.setProjection( Projections.sum( VALOR_BASE_CALC ) );
            Double soma =  (Double) c.uniqueResult();
            
            if(soma!=null)
               return soma;
            else
               return new Double(0);
        }
        catch ( RuntimeException re )
        {
            // The error is logged with the same "count failed" text as count, and the exception is
            // rethrown.
            log.error( "count failed" , re );
            throw re;
        }
        
    }
    
    /**
     * Returns the latest dataAltr among the declarant's notes received in the period, or null when
     * no note matches. A failure is rethrown without logging.
     */
    public Date ultimaAlteracao( Declarante decl , Date dataInicio, Date dataFim ){
        
       try
        {
            Criteria c = getSession().createCriteria( ServicoTomado.class );
            c.add(Restrictions.eq("declarante", decl));
            c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
            c.setProjection(Projections.max(DATA_ALTR));
            return (Date) c.uniqueResult();
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
    }

    
    /**
     * session.get returns null when no row has this id instead of throwing; the entity is looked
     * up by its fully qualified name as a string.
     */
    public ServicoTomado findById( Long id )
    {

        log.debug( "getting ServicoTomado instance with id: " + id );
        try
        {
            ServicoTomado instance = ( ServicoTomado ) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.ServicoTomado" , id );
            return instance;
        }
        catch ( RuntimeException re )
        {
            log.error( "get failed" , re );
            throw re;
        }
    }

    /**
     * Example.create compares only the non-null simple properties of the instance; the identifier
     * and associations are not compared. Returns an empty list when nothing matches.
     */
    public List findByExample( ServicoTomado instance )
    {

        log.debug( "finding ServicoTomado instance by example" );
        try
        {
            List results = getSession().createCriteria(
                    "br.gov.obrerel.des.database.hibernate.dao.ServicoTomado" ).add( Example.create( instance ) )
                    .list();
            log.debug( "find by example successful, result size: " + results.size() );
            return results;
        }
        catch ( RuntimeException re )
        {
            log.error( "find by example failed" , re );
            throw re;
        }
    }

    /**
     * propertyName is placed into the HQL text, so it must be a valid property path of
     * ServicoTomado, while value is bound as positional parameter 0. A null value produces an SQL
     * comparison with null that no row satisfies.
     */
    public List findByProperty( String propertyName , Object value )
    {

        log.debug( "finding ServicoTomado instance with property: " + propertyName
                + ", value: " + value );
        try
        {
            String queryString = "from ServicoTomado as model where model."
                    + propertyName + "= ?";
            Query queryObject = getSession().createQuery( queryString );
            queryObject.setParameter( 0 , value );
            return queryObject.list();
        }
        catch ( RuntimeException re )
        {
            log.error( "find by property name failed" , re );
            throw re;
        }
    }

    /**
     * This and the findBy methods below each pass their property constant and the value to
     * findByProperty; the value must be of that property's type for the binding to match.
     */
    public List findByValorServ( Object valorServ )
    {
        return findByProperty( VALOR_SERV , valorServ );
    }

    public List findByOpcSimpNaci( Object opcSimpNaci )
    {
        return findByProperty( OPC_SIMP_NACI , opcSimpNaci );
    }

    public List findByOpcIssReti( Object opcIssReti )
    {
        return findByProperty( OPC_ISS_RETI , opcIssReti );
    }

    public List findByValorNofi( Object valorNofi )
    {
        return findByProperty( VALOR_NOFI , valorNofi );
    }

    public List findByValorAliq( Object valorAliq )
    {
        return findByProperty( VALOR_ALIQ , valorAliq );
    }

    public List findByValorIss( Object valorIss )
    {
        return findByProperty( VALOR_ISS , valorIss );
    }
    
    public List findByValorBaseCalc( Object valorBaseCalc )
    {
        return findByProperty( VALOR_BASE_CALC , valorBaseCalc );
    }

    public List findBySubSeri( Object subSeri )
    {
        return findByProperty( SUB_SERI , subSeri );
    }

    public List findByNum( Object num )
    {
        return findByProperty( NUM , num );
    }

    /**
     * Loads every ServicoTomado row with no filter and no ordering.
     */
    public List findAll()
    {
        log.debug( "finding all ServicoTomado instances" );
        try
        {
            String queryString = "from ServicoTomado";
            Query queryObject = getSession().createQuery( queryString );
            return queryObject.list();
        }
        catch ( RuntimeException re )
        {
            log.error( "find all failed" , re );
            throw re;
        }
    }
    
    /**
     * <pre>
     * Método responsavel por verificar se existe a nota de entrada ou nao
     * </pre>
     */
    public Long verificaExistencia(Integer idDecl, Long idClte, Date dataNotaC, Integer idModelo,Integer idSerie, String subSerie , Long num, Double vlTot, Long idNota){
      
       // Looks for another note that matches exactly: same supplier, declarant, model, issue date,
       // series, number and service value, plus subSerie when given. Returns its idnServToma or
       // null. A null num returns null before any query runs. If more than one row matches,
       // uniqueResult throws Hibernate's NonUniqueResultException instead of returning.
       if(num==null)
         return null;
       
       Criteria c = getSession().createCriteria( ServicoTomado.class );
       c.setProjection(Projections.property("idnServToma"));
       // All four aliases are inner joins, so a stored note lacking any of these associations can
       // never be reported as a match.
       c.createAlias("clienteFornecedorByIdnCliente","prest");
       c.createAlias("declarante","decl");
       c.createAlias("modelo","mod");
       c.createAlias("serie","ser");
       
       c.add(Restrictions.eq("prest.idnCliente",idClte));
       c.add(Restrictions.eq("decl.idnDeclarante",idDecl));
       c.add(Restrictions.eq("mod.idnModelo",idModelo));
       c.add(Restrictions.eq("dataEmis",dataNotaC));
       c.add(Restrictions.eq("ser.idnSerie",idSerie));
       if(subSerie!=null)
         c.add(Restrictions.eq(SUB_SERI,subSerie));
       c.add(Restrictions.eq(NUM,new Long(num)));
       // vlTot is unboxed to build the Double, so it must be non-null whenever num is; otherwise a
       // NullPointerException is thrown.
       c.add(Restrictions.eq(VALOR_SERV,new Double(vlTot)));
       // Excluding idNota lets an existing note be edited without matching itself; passing null
       // checks against every note.
       if(idNota != null)
        c.add(Restrictions.not(Restrictions.eq("idnServToma",idNota)));
       
       return (Long) c.uniqueResult();
    
    }
    
    
   /**
    * <pre>
     * Método para verificar a existencia de uma NOTA DE SERVIÇO TOMADO (modo simplificado)
     * </pre>
    */
    public Long verificaExistenciaSimplificado(Integer idDec, Long idClte, Integer idModelo,Integer idSerie, String subSerie , Long num, Long idNota){
       
       // Looks for a clashing note by supplier, declarant, model, series, number and optional
       // subSerie, without issue date or value. Unlike verificaExistencia, a null num is a search
       // for rows whose number is null, not an early return.
       Criteria c = getSession().createCriteria( ServicoTomado.class );
       c.setProjection(Projections.property("idnServToma"));
       c.createAlias("clienteFornecedorByIdnCliente","prest");
       c.createAlias("declarante","decl");
       c.createAlias("modelo","mod");
       c.createAlias("serie","ser");
       
       c.add(Restrictions.eq("prest.idnCliente",idClte));
       c.add(Restrictions.eq("decl.idnDeclarante",idDec));
       c.add(Restrictions.eq("mod.idnModelo",idModelo));
       c.add(Restrictions.eq("ser.idnSerie",idSerie));
       if(subSerie!=null)
         c.add(Restrictions.eq(SUB_SERI,subSerie));
       
       if(num==null)
        c.add(Restrictions.isNull(NUM));
       else
        c.add(Restrictions.eq(NUM,new Long(num)));
       
       if(idNota != null)
        c.add(Restrictions.not(Restrictions.eq("idnServToma",idNota)));
       
       // Several matches don't raise an error here: the first id of an unordered list is returned.
       // The query runs once for the emptiness test and again for the fetch.
       if(c.list().isEmpty())
        return null;
       
       return (Long) c.list().get(0);
    
    }
   
   

    /**
     * merge copies the detached instance's state onto the session's persistent copy, loading it if
     * needed, and returns that managed copy; the argument itself stays detached, so callers must
     * use the returned object.
     */
    public ServicoTomado merge( ServicoTomado detachedInstance )
    {
        log.debug( "merging ServicoTomado instance" );
        try
        {
            ServicoTomado result = ( ServicoTomado ) getSession().merge(
                    detachedInstance );
            log.debug( "merge successful" );
            return result;
        }
        catch ( RuntimeException re )
        {
            log.error( "merge failed" , re );
            throw re;
        }
    }

    /**
     * saveOrUpdate inserts a transient instance or schedules an update for a detached one,
     * attaching it to the current session either way.
     */
    public void attachDirty( ServicoTomado instance )
    {
        log.debug( "attaching dirty ServicoTomado instance" );
        try
        {
            getSession().saveOrUpdate( instance );
            log.debug( "attach successful" );
        }
        catch ( RuntimeException re )
        {
            log.error( "attach failed" , re );
            throw re;
        }
    }

    /**
     * Locking with LockMode.NONE reattaches an unmodified detached instance without a version
     * check or SQL; changes made before this call are not detected as dirty.
     */
    public void attachClean( ServicoTomado instance )
    {
        log.debug( "attaching clean ServicoTomado instance" );
        try
        {
            getSession().lock( instance , LockMode.NONE );
            log.debug( "attach successful" );
        }
        catch ( RuntimeException re )
        {
            log.error( "attach failed" , re );
            throw re;
        }
    }
    
    /**
     * Sums valorServ over the declarant's period. Tipo 1 and 2 restrict to an incidence city of BH
     * or unset together with opcIssReti 1 or 2. Any other tipo sums every note in the period,
     * whatever its city.
     */
    public Double somarValorServ( Declarante declarante , Date dataInicio , Date dataFim, int tipo )
    {
        log.debug( "count" );
        try
        {
            Criteria c = getSession().createCriteria( ServicoTomado.class );

            c.add( Restrictions.eq( "declarante" , declarante ) );
            c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
        
            if(tipo==2){
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
              disjunctions.add(Restrictions.isNull("cidadeInci"));
              c.add(disjunctions);
               
              c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
            }
            
            if(tipo==1){
              Disjunction disjunctions = Restrictions.disjunction();
              disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
              disjunctions.add(Restrictions.isNull("cidadeInci"));
              c.add(disjunctions);
               
              c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
           
            c.setProjection( Projections.sum( "valorServ" ) );
            // SUM over no rows gives null here as well, which the check below returns as 0.0.
            Double soma = (Double) c.uniqueResult();
             
           if(soma!=null)
             return soma;
           else
             return new Double(0);
        }
        catch ( RuntimeException re )
        {
            log.error( "count failed" , re );
            throw re;
        }
        
    }
    
    /**
     * Sums valorIss over the declarant's period, always limited to an incidence city of BH or
     * unset, unlike somarValorServ. Tipo 1 and 2 pick the retention value. Tipo 10 to 21 pair
     * retention with one exact rate, the same rates that count uses for tipo 13 to 24. Any other
     * tipo sums every retention kind within that city filter.
     */
    public Double somarValorIss( Declarante declarante , Date dataInicio , Date dataFim, int tipo )
    {
        log.debug( "count" );
        try
        {
            Criteria c = getSession().createCriteria( ServicoTomado.class );

            c.add( Restrictions.eq( "declarante" , declarante ) );
            c.add( Restrictions.between( "dataRece" , dataInicio , dataFim ) );
        
            Disjunction disjunctions = Restrictions.disjunction();
            disjunctions.add(Restrictions.eq("cidadeInci.idnCidade",CidadeVO._3106200_BELO_HORIZONTE));
            disjunctions.add(Restrictions.isNull("cidadeInci"));
            c.add(disjunctions);
               
            if(tipo==2){
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("2")));
            }
            
           if(tipo==1){
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
            }
           
           if(tipo==10){
               //ALIQ 2%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               // Rates here are built from decimal text, for example new Double("2.79"). This
               // gives the same double as the literals in count, so both methods match the same
               // stored rates.
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("2")));
            }
           if(tipo==11){
               //ALIQ 2,79%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("2.79")));
            }
           if(tipo==12){
               //ALIQ 3%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("3")));
            }
           if(tipo==13){
               //ALIQ 3,5%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("3.5")));
            }
           if(tipo==14){
               //ALIQ 3,84%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("3.84")));
            }
           if(tipo==15){
               //ALIQ 3,87%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("3.87")));
            }
           if(tipo==16){
               //ALIQ 4,23%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("4.23")));
            }
           if(tipo==17){
               //ALIQ 4,26%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("4.26")));
            }
           if(tipo==18){
               //ALIQ 4,31%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("4.31")));
            }
           if(tipo==19){
               //ALIQ 4,61%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("4.61")));
            }
           if(tipo==20){
               //ALIQ 4,65%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("4.65")));
            }
           if(tipo==21){
               //ALIQ 5%
               c.add(Restrictions.eq(OPC_ISS_RETI, new Short("1")));
               c.add(Restrictions.eq(VALOR_ALIQ, new Double("5")));
            }
           
           
            // A null sum from an empty match is returned as 0.0 below, so callers can add results
            // without null checks.
            c.setProjection( Projections.sum( "valorIss" ) );
            Double soma = (Double) c.uniqueResult();
            
           if(soma!=null)
              return soma;
           else
              return new Double(0);
        }
        catch ( RuntimeException re )
        {
            log.error( "count failed" , re );
            throw re;
        }
        
    }

}
