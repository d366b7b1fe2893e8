/*
 * Pairs a TipoNegocio with a SituEspecial under an Integer key, as a serializable bean whose state
 * is read and written only through getter and setter pairs. Neither constructor sets the key, so
 * it stays null until setIdnSituNegocio is called.
 */
package br.gov.obrerel.des.database.hibernate.dao;

public class CorSituNegocio implements java.io.Serializable {

        private Integer idnSituNegocio;
        private TipoNegocio tipoNegocio;
        private SituEspecial situEspecial;

        public CorSituNegocio() {
        }

        /**
         * Both references are stored exactly as passed, null included, and nothing checks whether
         * the same pair already exists.
         */
        public CorSituNegocio(TipoNegocio tipoNegocio, SituEspecial situEspecial) {
                this.tipoNegocio = tipoNegocio;
                this.situEspecial = situEspecial;
        }

        public Integer getIdnSituNegocio() {
                return this.idnSituNegocio;
        }

        public void setIdnSituNegocio(Integer idnSituNegocio) {
                this.idnSituNegocio = idnSituNegocio;
        }

        public TipoNegocio getTipoNegocio() {
                return this.tipoNegocio;
        }

        public void setTipoNegocio(TipoNegocio tipoNegocio) {
                this.tipoNegocio = tipoNegocio;
        }

        public SituEspecial getSituEspecial() {
                return this.situEspecial;
        }

        public void setSituEspecial(SituEspecial situEspecial) {
                this.situEspecial = situEspecial;
        }

}
