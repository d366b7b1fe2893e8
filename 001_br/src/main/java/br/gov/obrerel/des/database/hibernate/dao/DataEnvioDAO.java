package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Keeps one shipment date per declarant and competence month, matched by month rather than by
 * exact date.
 */
public class DataEnvioDAO extends BaseHibernateDAO {

        private static final Log log = LogFactory.getLog(DataEnvioDAO.class);

        public void salvarDados(DataEnvio de) {

                // A record that already exists for this declarant and month is updated, so a month
                // never gets a second row through this method.
                Integer id = verificaExistenciaEnvio(de.getDataComp(), de.getDeclarante().getIdnDeclarante());
                if (id == null) {
                        this.getSession().close();
                        save(de);
                } else {
                        // Copying the stored id makes update() overwrite the existing row instead
                        // of inserting a new one.
                        de.setIdnDataEnvio(id);
                        update(de);
                }
        }

        /**
         * Método que verifica se tem alguma data cadastrada com a competencia
         * informada
         *
         * @param ref - data de movimentacao (competencia)
         * @param idDec - código do declarante
         * @return id - id do objeto que foi encontrado no banco de dados
         */
        public Integer verificaExistenciaEnvio(Date ref, Integer idDec) {
                // Definindo a data de inicio 
                Calendar dataIni = CalendarioUtils.getCalendarDes();
                Calendar dataFim = CalendarioUtils.getCalendarDes();

                dataIni.setTime(ref);
                dataFim.setTime(ref);

                //Pega o primeiro e ultimo dia do mes
                dataIni = CalendarioUtils.getDiaMinimo(dataIni);
                // The search range covers the whole month of ref, so for 15/03 any dataComp from
                // the first through the last day of March matches.
                dataFim = CalendarioUtils.getDiaMaximo(dataFim);

                Criteria criteria = getSession().createCriteria(DataEnvio.class);

                // Seleciona a tabela declarante
                criteria.createAlias("declarante", "dec");

                // Projecao
                criteria.setProjection(Projections.property("idnDataEnvio"));
                
                // Restricoes                
                criteria.add(Restrictions.eq("dec.idnDeclarante", idDec));
                // BETWEEN includes both ends, so records on the first and last day of the month
                // are found.
                criteria.add(Restrictions.between("dataComp", dataIni.getTime(), dataFim.getTime()));

                List result = criteria.list();
                if (result.isEmpty()) {
                        return null;
                } else {
                        // If several rows match, only the first id is used, and no ordering is
                        // set.
                        return (Integer) result.get(0);
                } 
        }
                
        /**
         * Método que verifica se tem alguma data cadastrada com a competencia
         * requerida
         *
         * @param ref - data de movimentacao (competencia) a ser buscada
         * @param idDec - código do declarante
         * @return Date - data de envio do arquivo, ou 01/01/2000 se nao houver
         */
        public Date VerificaDataEnvio(Date ref, Integer idDec) {
                try {
                        // Definindo a data de inicio 
                        Calendar dataIni = CalendarioUtils.getCalendarDes();
                        Calendar dataFim = CalendarioUtils.getCalendarDes();
                        Date data = null;
                        
                        dataIni.setTime(ref);
                        dataFim.setTime(ref);
                        // pegando o primeiro dia e o ultimo dia da competencia
                        dataIni = CalendarioUtils.getDiaMinimo(dataIni);
                        dataFim = CalendarioUtils.getDiaMaximo(dataFim);

                        Criteria criteria = getSession().createCriteria(DataEnvio.class);
                        // Seleciona a tabela declarante
                        criteria.createAlias("declarante", "dec");
                        // Projecao
                        criteria.setProjection(Projections.property("dataEnvio"));
                        // Restricoes                
                        criteria.add(Restrictions.eq("dec.idnDeclarante", idDec));
                        criteria.add(Restrictions.between("dataComp", dataIni.getTime(), dataFim.getTime()));

                        List result = criteria.list();
                        // The first match wins here too, with no ordering.
                        if (!result.isEmpty()) {
                                data = (Date) result.get(0);
                        }

                        // A missing row and a row whose dataEnvio is null both fall back to
                        // 01/01/2000.
                        if (data != null) {
                                return data;
                        } else {
                                try {                                        
                                        data = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2000");                                        
                                } catch (ParseException ex) {
                                        // The pattern and literal are fixed, so this branch is not
                                        // expected; if reached, null is returned.
                                        Logger.getLogger(DataEnvioDAO.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                return data;
                        }
                } catch (RuntimeException re) {
                        // Runtime errors are logged here and then passed on to the caller.
                        log.error("get failed", re);
                        throw re;
                }
        }
}
