/*
 * Pairs a SituEspecial with a RegimeEspecialTributacao under an Integer key, kept as a
 * serializable bean with getter and setter pairs and no other behaviour.
 */
package br.gov.obrerel.des.database.hibernate.dao;

public class CorSituRegime implements java.io.Serializable {

        private Integer idnSituRegime;
        private SituEspecial situEspecial;
        private RegimeEspecialTributacao regimeEspecialTributacao;

        /**
         * Leaves every field null, so the key and both references must be filled through the
         * setters before the object carries any data.
         */
        public CorSituRegime() {
        }

        /**
         * Stores both references as given and leaves the key null.
         */
        public CorSituRegime(SituEspecial situEspecial, RegimeEspecialTributacao regimeEspecialTributacao) {
                this.situEspecial = situEspecial;
                this.regimeEspecialTributacao = regimeEspecialTributacao;
        }

        public Integer getIdnSituRegime() {
                return this.idnSituRegime;
        }

        public void setIdnSituRegime(Integer idnSituRegime) {
                this.idnSituRegime = idnSituRegime;
        }

        public SituEspecial getSituEspecial() {
                return this.situEspecial;
        }

        public void setSituEspecial(SituEspecial situEspecial) {
                this.situEspecial = situEspecial;
        }

        public RegimeEspecialTributacao getRegimeEspecialTributacao() {
                return this.regimeEspecialTributacao;
        }

        public void setRegimeEspecialTributacao(RegimeEspecialTributacao regimeEspecialTributacao) {
                this.regimeEspecialTributacao = regimeEspecialTributacao;
        }

}
