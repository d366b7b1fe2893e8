/*
 * Links a SituEspecialRespons to a SituEspecialTomador under an Integer key; the serializable bean
 * only stores the three values and hands them back through getters and setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

public class CorSituTomaRespons implements java.io.Serializable {

        private Integer idnSituTomaRespons;
        private SituEspecialRespons situEspecialRespons;
        private SituEspecialTomador situEspecialTomador;

        public CorSituTomaRespons() {
        }

        /**
         * Takes the two references as given, nulls included, and leaves the key null.
         */
        public CorSituTomaRespons(SituEspecialRespons situEspecialRespons, SituEspecialTomador situEspecialTomador) {
                this.situEspecialRespons = situEspecialRespons;
                this.situEspecialTomador = situEspecialTomador;
        }

        /**
         * Returns the stored Integer, which is null for any object built by either constructor
         * until the setter below is called.
         */
        public Integer getIdnSituTomaRespons() {
                return this.idnSituTomaRespons;
        }

        public void setIdnSituTomaRespons(Integer idnSituTomaRespons) {
                this.idnSituTomaRespons = idnSituTomaRespons;
        }

        public SituEspecialRespons getSituEspecialRespons() {
                return this.situEspecialRespons;
        }

        public void setSituEspecialRespons(SituEspecialRespons situEspecialRespons) {
                this.situEspecialRespons = situEspecialRespons;
        }

        public SituEspecialTomador getSituEspecialTomador() {
                return this.situEspecialTomador;
        }

        public void setSituEspecialTomador(SituEspecialTomador situEspecialTomador) {
                this.situEspecialTomador = situEspecialTomador;
        }

}
