/*
 * Pairs a MotivoNaoRetencao with a SituEspecialTomador under an Integer key, in a serializable
 * bean that only stores and returns these three values.
 */
package br.gov.obrerel.des.database.hibernate.dao;

/**
 * The class keeps Object's equals and hashCode, so two instances with the same key are still
 * different members of a HashSet.
 */
public class CorSituTomaNaoRetencao implements java.io.Serializable {

        private Integer idnSituTomaNaoRetencao;
        private MotivoNaoRetencao motivoNaoRetencao;
        private SituEspecialTomador situEspecialTomador;

        public CorSituTomaNaoRetencao() {
        }

        /**
         * Sets the two references but not the key, which stays null until
         * setIdnSituTomaNaoRetencao runs; null arguments are stored unchanged.
         */
        public CorSituTomaNaoRetencao(MotivoNaoRetencao motivoNaoRetencao, SituEspecialTomador situEspecialTomador) {
                this.motivoNaoRetencao = motivoNaoRetencao;
                this.situEspecialTomador = situEspecialTomador;
        }

        public Integer getIdnSituTomaNaoRetencao() {
                return this.idnSituTomaNaoRetencao;
        }

        public void setIdnSituTomaNaoRetencao(Integer idnSituTomaNaoRetencao) {
                this.idnSituTomaNaoRetencao = idnSituTomaNaoRetencao;
        }

        public MotivoNaoRetencao getMotivoNaoRetencao() {
                return this.motivoNaoRetencao;
        }

        public void setMotivoNaoRetencao(MotivoNaoRetencao motivoNaoRetencao) {
                this.motivoNaoRetencao = motivoNaoRetencao;
        }

        public SituEspecialTomador getSituEspecialTomador() {
                return this.situEspecialTomador;
        }

        public void setSituEspecialTomador(SituEspecialTomador situEspecialTomador) {
                this.situEspecialTomador = situEspecialTomador;
        }

}
