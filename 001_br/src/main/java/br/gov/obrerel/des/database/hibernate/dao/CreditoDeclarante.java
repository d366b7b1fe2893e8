/*
 * Holds a MotivoCompensacao, an owning Declarante, a date, a Double value, optional text and a set
 * of compensacaoGuias under an Integer key. The owning Declarante keeps its own creditoDeclarantes
 * set, and nothing here adds this object to it, so the caller must update both sides. Every value
 * passes straight through its getter and setter with no checks.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CreditoDeclarante implements java.io.Serializable {
        private Integer idnCredDecl;
        private MotivoCompensacao motivoCompensacao;
        private Declarante declarante;
        private Date dataCredEmpr;
        private Double valorCredEmpr;
        private String descCredEmpr;
        /**
         * Starts as an empty HashSet, so objects built by the no-argument or four-argument
         * constructor return a usable set; the raw Set type puts no limit on element types.
         */
        private Set compensacaoGuias = new HashSet(0);

        public CreditoDeclarante() {
        }

        /**
         * Omits the description and the guide set, which stay null and empty respectively.
         */
        public CreditoDeclarante(MotivoCompensacao motivoCompensacao, Declarante declarante, Date dataCredEmpr, Double valorCredEmpr) {
                this.motivoCompensacao = motivoCompensacao;
                this.declarante = declarante;
                this.dataCredEmpr = dataCredEmpr;
                this.valorCredEmpr = valorCredEmpr;
        }

        /**
         * The passed set replaces the default one as is, so a null argument makes
         * getCompensacaoGuias return null.
         */
        public CreditoDeclarante(MotivoCompensacao motivoCompensacao, Declarante declarante, Date dataCredEmpr, Double valorCredEmpr, String descCredEmpr, Set compensacaoGuias) {
                this.motivoCompensacao = motivoCompensacao;
                this.declarante = declarante;
                this.dataCredEmpr = dataCredEmpr;
                this.valorCredEmpr = valorCredEmpr;
                this.descCredEmpr = descCredEmpr;
                this.compensacaoGuias = compensacaoGuias;
        }

        public Integer getIdnCredDecl() {
                return this.idnCredDecl;
        }

        public void setIdnCredDecl(Integer idnCredDecl) {
                this.idnCredDecl = idnCredDecl;
        }

        public MotivoCompensacao getMotivoCompensacao() {
                return this.motivoCompensacao;
        }

        public void setMotivoCompensacao(MotivoCompensacao motivoCompensacao) {
                this.motivoCompensacao = motivoCompensacao;
        }

        public Declarante getDeclarante() {
                return this.declarante;
        }

        public void setDeclarante(Declarante declarante) {
                this.declarante = declarante;
        }

        public Date getDataCredEmpr() {
                return this.dataCredEmpr;
        }

        /**
         * The Date is stored by reference, so later changes to the caller's Date object also
         * change this entry.
         */
        public void setDataCredEmpr(Date dataCredEmpr) {
                this.dataCredEmpr = dataCredEmpr;
        }

        public Double getValorCredEmpr() {
                return this.valorCredEmpr;
        }

        public void setValorCredEmpr(Double valorCredEmpr) {
                this.valorCredEmpr = valorCredEmpr;
        }

        public String getDescCredEmpr() {
                return this.descCredEmpr;
        }

        public void setDescCredEmpr(String descCredEmpr) {
                this.descCredEmpr = descCredEmpr;
        }

        /**
         * Returns the live set; adding or removing through it changes this entry's contents
         * directly.
         */
        public Set getCompensacaoGuias() {
                return this.compensacaoGuias;
        }

        public void setCompensacaoGuias(Set compensacaoGuias) {
                this.compensacaoGuias = compensacaoGuias;
        }

}
