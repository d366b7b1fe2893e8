/*
 * Holds a Declarante record: string fields such as inscMuni, cnpj and cpf, a dataIncl date, a
 * name, contact fields, five Short indicators, two Boolean options, links to a SituEspecial and an
 * Empresa, and twelve sets of related records. There is no declared constructor, so the implicit
 * no-argument one yields an instance whose scalar fields are null and whose sets are empty. Each
 * getter and setter passes the value straight through, and children such as CreditoDeclarante and
 * DataEnvio point back here through their own declarante field, which no method here keeps in step
 * with these sets.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Object's equals and hashCode are kept, so HashSets holding Declarante instances compare them by
 * identity, not by idnDeclarante.
 */
public class Declarante implements java.io.Serializable {

        /**
         * Integer key; null on a new instance until setIdnDeclarante is called.
         */
        private Integer idnDeclarante;
        private SituEspecial situEspecial;
        private Empresa empresa;
        private String inscMuni;
        /**
         * cnpj and cpf are separate nullable strings; no code here requires exactly one of them or
         * checks their format.
         */
        private String cnpj;
        private String cpf;
        private Date dataIncl;
        private String nomeDeclarante;
        /**
         * The five ind fields are boxed Short values, so each can be null as well as hold a
         * number; callers comparing them must handle null before unboxing.
         */
        private Short indScddLibl;
        private Short indSimpNaci;
        private Short indInceCult;
        private Short indSubsTribu;
        private Short indAuthNfse;
        private String email;
        private String telefone;
        /**
         * Boolean wrappers give three states, with null for an unset option, so unboxing an unset
         * value throws NullPointerException.
         */
        private Boolean opcCentralizadora;
        private Boolean opcAnual;
        /**
         * Each of the twelve sets starts as an empty raw HashSet with initial capacity 0, so a
         * fresh instance returns empty collections rather than null.
         */
        private Set semMovimentacaos = new HashSet(0);
        private Set histSituEspecialDeclarantes = new HashSet(0);
        private Set profissionalLiberals = new HashSet(0);
        private Set creditoDeclarantes = new HashSet(0);
        private Set guiaIssProprios = new HashSet(0);
        private Set servicoTomados = new HashSet(0);
        private Set atividadeDeclarantes = new HashSet(0);
        private Set servicoPrestados = new HashSet(0);
        private Set guiaIssRetidos = new HashSet(0);
        private Set questionarioEmpresas = new HashSet(0);
        private Set notaDeducaos = new HashSet(0); 
        /**
         * Holds the DataEnvio records of this Declarante; adding one here does not set its
         * declarante field.
         */
        private Set dataEnvios = new HashSet(0);

        public Integer getIdnDeclarante() {
                return this.idnDeclarante;
        }

        public void setIdnDeclarante(Integer idnDeclarante) {
                this.idnDeclarante = idnDeclarante;
        }

        public SituEspecial getSituEspecial() {
                return this.situEspecial;
        }

        public void setSituEspecial(SituEspecial situEspecial) {
                this.situEspecial = situEspecial;
        }

        public Empresa getEmpresa() {
                return this.empresa;
        }

        public void setEmpresa(Empresa empresa) {
                this.empresa = empresa;
        }

        public String getInscMuni() {
                return this.inscMuni;
        }

        public void setInscMuni(String inscMuni) {
                this.inscMuni = inscMuni;
        }

        public String getCnpj() {
                return this.cnpj;
        }

        public void setCnpj(String cnpj) {
                this.cnpj = cnpj;
        }

        public String getCpf() {
                return this.cpf;
        }

        public void setCpf(String cpf) {
                this.cpf = cpf;
        }

        /**
         * Returns the stored Date itself, so changing that object changes dataIncl here too.
         */
        public Date getDataIncl() {
                return this.dataIncl;
        }

        public void setDataIncl(Date dataIncl) {
                this.dataIncl = dataIncl;
        }

        public String getNomeDeclarante() {
                return this.nomeDeclarante;
        }

        public void setNomeDeclarante(String nomeDeclarante) {
                this.nomeDeclarante = nomeDeclarante;
        }

        public Short getIndScddLibl() {
                return this.indScddLibl;
        }

        public void setIndScddLibl(Short indScddLibl) {
                this.indScddLibl = indScddLibl;
        }

        public Short getIndSimpNaci() {
                return this.indSimpNaci;
        }

        public void setIndSimpNaci(Short indSimpNaci) {
                this.indSimpNaci = indSimpNaci;
        }

        public Short getIndInceCult() {
                return this.indInceCult;
        }

        public void setIndInceCult(Short indInceCult) {
                this.indInceCult = indInceCult;
        }

        public Short getIndSubsTribu() {
                return this.indSubsTribu;
        }

        /**
         * The getter and setter for indSubsTribu are split around the indAuthNfse pair; each pair
         * still touches only its own field.
         */
        public Short getIndAuthNfse() {
                return this.indAuthNfse;
        }

        public void setIndAuthNfse(Short indAuthNfse) {
                this.indAuthNfse = indAuthNfse;
        }
        
        public void setIndSubsTribu(Short indSubsTribu) {
                this.indSubsTribu = indSubsTribu;
        }

        public String getEmail() {
                return this.email;
        }

        public void setEmail(String email) {
                this.email = email;
        }

        public String getTelefone() {
                return this.telefone;
        }

        public void setTelefone(String telefone) {
                this.telefone = telefone;
        }

        /**
         * Set getters return the live collection, so callers that add or remove elements change
         * this record directly.
         */
        public Set getSemMovimentacaos() {
                return this.semMovimentacaos;
        }

        /**
         * Set setters replace the collection reference as given, so passing null makes the
         * matching getter return null instead of an empty set.
         */
        public void setSemMovimentacaos(Set semMovimentacaos) {
                this.semMovimentacaos = semMovimentacaos;
        }

        public Set getHistSituEspecialDeclarantes() {
                return this.histSituEspecialDeclarantes;
        }

        public void setHistSituEspecialDeclarantes(Set histSituEspecialDeclarantes) {
                this.histSituEspecialDeclarantes = histSituEspecialDeclarantes;
        }

        public Set getProfissionalLiberals() {
                return this.profissionalLiberals;
        }

        public void setProfissionalLiberals(Set profissionalLiberals) {
                this.profissionalLiberals = profissionalLiberals;
        }

        /**
         * Pairs with CreditoDeclarante.declarante: adding a credit here leaves its declarante
         * unset unless the caller also sets it.
         */
        public Set getCreditoDeclarantes() {
                return this.creditoDeclarantes;
        }

        public void setCreditoDeclarantes(Set creditoDeclarantes) {
                this.creditoDeclarantes = creditoDeclarantes;
        }

        public Set getGuiaIssProprios() {
                return this.guiaIssProprios;
        }

        public void setGuiaIssProprios(Set guiaIssProprios) {
                this.guiaIssProprios = guiaIssProprios;
        }

        public Set getServicoTomados() {
                return this.servicoTomados;
        }

        public void setServicoTomados(Set servicoTomados) {
                this.servicoTomados = servicoTomados;
        }

        public Set getAtividadeDeclarantes() {
                return this.atividadeDeclarantes;
        }

        public void setAtividadeDeclarantes(Set atividadeDeclarantes) {
                this.atividadeDeclarantes = atividadeDeclarantes;
        }

        public Set getServicoPrestados() {
                return this.servicoPrestados;
        }

        public void setServicoPrestados(Set servicoPrestados) {
                this.servicoPrestados = servicoPrestados;
        }

        public Set getGuiaIssRetidos() {
                return this.guiaIssRetidos;
        }

        public void setGuiaIssRetidos(Set guiaIssRetidos) {
                this.guiaIssRetidos = guiaIssRetidos;
        }

        public Set getQuestionarioEmpresas() {
                return this.questionarioEmpresas;
        }

        public void setQuestionarioEmpresas(Set questionarioEmpresas) {
                this.questionarioEmpresas = questionarioEmpresas;
        }

        public Set getNotaDeducaos() {
                return this.notaDeducaos;
        }

        public void setNotaDeducaos(Set notaDeducaos) {
                this.notaDeducaos = notaDeducaos;
        }

        /**
         * Returns the wrapper as stored; an unset option is null, not false.
         */
        public Boolean getOpcCentralizadora() {
                return opcCentralizadora;
        }

        public void setOpcCentralizadora(Boolean opcCentralizadora) {
                this.opcCentralizadora = opcCentralizadora;
        }

        public Boolean getOpcAnual() {
                return opcAnual;
        }

        public void setOpcAnual(Boolean opcAnual) {
                this.opcAnual = opcAnual;
        }
        
        /**
         * Same live-set behaviour as the other collection getters; DataEnvio elements compare by
         * identity since that class keeps Object's equals.
         */
        public Set getDataEnvios() {
            return dataEnvios;
        }

        public void setDataEnvios(Set dataEnvios) {
            this.dataEnvios = dataEnvios;
        }
        
   
}
