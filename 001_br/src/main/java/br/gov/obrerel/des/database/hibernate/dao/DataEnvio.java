/*
 * Records, for one Declarante, the two dates dataComp and dataEnvio under an Integer key, as a
 * serializable bean with getters and setters only.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;

public class DataEnvio implements java.io.Serializable {

        
        private Integer idnDataEnvio;
        private Declarante declarante;
        private Date dataComp;
        private Date dataEnvio;

        public DataEnvio() {
        }

        /**
         * Sets the owner and both dates but leaves idnDataEnvio null; the dates are kept by
         * reference, not copied.
         */
        public DataEnvio(Declarante declarante, Date dataComp, Date dataEnvio) {
                this.declarante = declarante;
                this.dataComp = dataComp;
                this.dataEnvio = dataEnvio;
        }

        public Declarante getDeclarante() {
                return this.declarante;
        }

        /**
         * Changing the owner here does not touch the dataEnvios set of either the old or the new
         * Declarante.
         */
        public void setDeclarante(Declarante declarante) {
                this.declarante = declarante;
        }

        public Date getDataComp() {
                return this.dataComp;
        }

        public void setDataComp(Date dataComp) {
                this.dataComp = dataComp;
        }

        public Date getDataEnvio() {
                return this.dataEnvio;
        }

        public void setDataEnvio(Date dataEnvio) {
                this.dataEnvio = dataEnvio;
        }

        public Integer getIdnDataEnvio() {
            return idnDataEnvio;
        }

        public void setIdnDataEnvio(Integer idnDataEnvio) {
            this.idnDataEnvio = idnDataEnvio;
        }
}
