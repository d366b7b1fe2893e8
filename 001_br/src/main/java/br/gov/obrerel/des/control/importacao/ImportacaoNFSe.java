/*
 * Imports one NFS-e as a service the declarant received, writing an invoice record plus the
 * provider and optional agent records through Hibernate. importar first checks that the note's
 * taker matches the declarant and that the status is 1. It then opens a transaction, calls
 * gravaServicoTomado, and commits only when that call returns 0; otherwise it rolls back.
 * gravaServicoTomado maps the note to an NfRecebidaVO, derives the special-situation and
 * non-retention codes, saves or reuses the provider and agent, and then inserts or replaces the
 * invoice. It reads substituto, substituir and idDeclarante from fields, so importar must set them
 * first.
 */
package br.gov.obrerel.des.control.importacao;

import br.gov.obrerel.bhiss.dom.nfse.Nfse;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.utils.VerificacaoUtils;

import java.util.Calendar;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class ImportacaoNFSe {
    /**
     * Helpers are created once per instance and reused by every import made through it.
     */
    ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
    ControleClienteFornecedor cadastroClienteFornecedor = new ControleClienteFornecedor();
    EmpresaDAO empresaDAO = new EmpresaDAO();
    DeclaranteDAO declaranteDAO = new DeclaranteDAO();
    Boolean achou;
    /**
     * Set by importar before the transaction starts, and handed to cadastroNfRecebida just before
     * the invoice existence check.
     */
    Integer idDeclarante;
    /**
     * Holds the id of the invoice found or saved by the latest call; it is overwritten on each
     * call.
     */
    Long idNFRecebida;
    /**
     * substituir and substituto are copied from importar's arguments and unboxed in
     * gravaServicoTomado, so a null value there throws NullPointerException.
     */
    Boolean substituir;
    Boolean substituto;

    /**
     * Importa uma NFS-e como serviço tomado e grava no banco de dados
     * Retornos:
     * • 0.- importou com sucesso
     * • 1.- notas fiscais gravadas não correspondem ao declarante
     * • 2.- notas fiscais gravadas não são de faturamento
     * • 3.- nota fiscal com natureza de operação inválida ou inexistente
     * • 4.- nota fiscal já existente e não substituída
     *
     */
    public int importar(Nfse nfse, DeclaranteVO declarante, Boolean substituto, Boolean substituir) throws Exception {
        // Each call overwrites the flags left by the previous call on this instance.
        this.substituto = substituto;
        this.substituir = substituir;

//        VERIFICANDO SE O CNPJ OU INSC. MUNICIPAL DO TOMADOR DO SERVIÇO É O MESMO DO DECLARANTE
        if(nfse.getTomador().getInscricaoMunicipal() != null) {
            // The taker is matched by municipal registration when it has one, after padding it to
            // 11 with preencheZeroEsquerda. A non-centralizing declarant must match all 11
            // characters.
            if(!declarante.isCentralizadora()) {
                if(!FormatUtils.preencheZeroEsquerda(nfse.getTomador().getInscricaoMunicipal(), 11).equals(declarante.getInscMunicipal())){
                    return 1;
                }
            } else {
                // A centralizing declarant only needs the first 7 characters to match. Any
                // registration sharing that prefix passes, for example two values that differ only
                // after position 7.
                if(! FormatUtils.preencheZeroEsquerda(nfse.getTomador().getInscricaoMunicipal(), 11).substring(0,7)
                        .equals(declarante.getInscMunicipal().substring(0,7))){
                    return 1;
                }
            }
        } else {
            // Without a registration, the taker's CNPJ is unmasked, padded to 14 and compared in
            // full, or only on its first 9 characters for a centralizing declarant.
            if(!declarante.isCentralizadora()) {
                if(! FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()),14)
                        .equals(declarante.getCnpj())){
                    return 1;
                }
            } else{
                if(!FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()),14)
                        .substring(0,9).equals(declarante.getCnpj().substring(0,9))){
                    return 1;
                }
            }
        }

//        VERIFICANDO SE A NOTA É DE FATURAMENTO (SOMENTE IMPORTA SE FOR DE FATURAMENTO)
        if(nfse.getStatus() != 1){
              return 2;    
        }
        
        idDeclarante = declarante.getId();
        
        // The whole gravaServicoTomado call runs inside this one transaction, so its saves stand
        // or fall together.
        Session s = declaranteDAO.getSession();
        Transaction tx = s.beginTransaction();
        tx.begin();
        int retorno;
        try {
            // On any exception the transaction is rolled back and the session is cleared, so no
            // half-built entities stay cached; the exception is then rethrown to the caller.
            retorno = gravaServicoTomado(nfse, declarante);
        } catch (Exception e) {
            tx.rollback();
            s.clear();
            throw e;
        }
        // Only code 0 commits. Codes 3 and 4 roll back, which also discards a provider or agent
        // saved before a duplicate invoice produced 4.
        if(retorno == 0) {
            try {
                tx.commit();
                s.flush();
                s.clear();
            } catch (GenericJDBCException e) {
                e.printStackTrace();
                tx.rollback();
                s.clear();
                throw e;
            } 
        } else {
            tx.rollback();
            s.clear();
        }

        return retorno;
    }       
    
    /*
    * RETORNO
    * 0- nfs-e importada com sucesso
    * 3- não importada. NFSe com natureza de operação inválida ou indisponível
    * 4- não importada. NFSe já existente e substituição não solicitada.
    *
    */
    @SuppressWarnings("static-access")
    int gravaServicoTomado(Nfse nfse, DeclaranteVO declarante) throws Exception {
        // Returns 3 before anything is saved when the nature of operation is outside 1 to 5 and no
        // earlier reason matched. Returns 4 only after the provider and agent steps have already
        // run.
        NfRecebidaVO nfRecebida;
        try {
            Calendar dataRecEmi = CalendarioUtils.getCalendarDes();
            Calendar dataRecPag = CalendarioUtils.getCalendarDes();
            Calendar dataComp = CalendarioUtils.getCalendarDes();
            
            //transfere dados da nota para o objeto
            nfRecebida = new NfRecebidaVO();
            
            //---------DEFINE A DATA DE COMPETÊNCIA----------------
            dataComp = CalendarioUtils.getDiaMinimo(FrmPrincipal.getInstance().getReferencia());
            
            // Payment date starts from getCalendarDes and is moved back to getDiaMaximo of the
            // reference chosen in FrmPrincipal when that is earlier. For example, a past reference
            // period yields its getDiaMaximo date instead of the current calendar.
            if (CalendarioUtils.getDiaMaximo(FrmPrincipal.getInstance().getReferencia()).before(dataRecPag)){
                dataRecPag = CalendarioUtils.getDiaMaximo(FrmPrincipal.getInstance().getReferencia());
            }
            dataRecPag.set(Calendar.HOUR, 00); //retira horas minutos e segundos
            dataRecPag.set(Calendar.MINUTE, 00); //retira horas minutos e segundos
            dataRecPag.set(Calendar.SECOND, 00); //retira horas minutos e segundos
            nfRecebida.setDataPagamento(dataRecPag);

            // Clearing first means only the note's emission time feeds this calendar before its
            // time-of-day fields are zeroed.
            dataRecEmi.clear();
            dataRecEmi.setTime(nfse.getDatEmissao());
            dataRecEmi.set(Calendar.HOUR, 00); //retira horas minutos e segundos
            dataRecEmi.set(Calendar.MINUTE, 00); //retira horas minutos e segundos
            dataRecEmi.set(Calendar.SECOND, 00); //retira horas minutos e segundos
            nfRecebida.setDataEmissao(dataRecEmi);            
            
            // Every imported note gets the NFS-e model constant and series 0, whatever the note
            // carries.
            nfRecebida.setIdModelo(ModeloSerieVO._5_NFS_E);
            nfRecebida.setIdSerie(0);

            //-----------------------DADOS E VALIDAÇÃO DE NATUREZA DE OPERAÇÃO-------------------------------------------
            int natureza = nfse.getNaturezaOperacao().getCodNfse();
            int regime;
            // -1 marks a note with no special situation, and the natureza 1 branch below treats it
            // as its own case.
            if(nfse.getSituacaoEspecial() != null) {
                regime = nfse.getSituacaoEspecial().getCodNfse();
            }
            else {
                regime = -1;
            }
            int situacao = SituacaoEspResponsVO._0_NENHUMA;
            int motivo = MotivoNaoRetencaoVO._0_NENHUM;
            int grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;

            // The activity group comes from the service list item plus the municipal taxation
            // code, replacing the _0_NENHUM default.
            grupoAtiv = new ControleAtividadeDeclarante().getGrupoAtividade(nfse.getItemListaServico().getCodigo(),nfse.getAtividade().getCodTribMuniReaded());

            // Group 2 splits on isInscPbh of the declarant's registration, group 1 maps to
            // situation 3 and group 3 to situation 4. Any other group becomes 2 when deductions
            // are positive and 1 otherwise. For example, an ordinary service with deductions 50.0
            // gets situation 2.
            if (grupoAtiv == AtividadeDeclaranteVO._2_PROP_PUBL_INTERM) { // PUBLICIDADE E INTERMED.
            // ISENÇÃO DO ISS
                if (VerificacaoUtils.isInscPbh(declarante.getInscMunicipal())){
                    situacao = SituacaoEspResponsVO._6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO;
                } else {
                    //RETENÇÃO DO ISS
                    situacao = SituacaoEspResponsVO._5_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO;
                }
            } else if (grupoAtiv == AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL) { // CONSTRUCAO CIVIL
                situacao = SituacaoEspResponsVO._3_CONSTRUCAO_CIVIL;
            } else if (grupoAtiv == AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND) {// AGENCIAMENTO DE TURISMO E ADMINIS. FUNDOS
                situacao = SituacaoEspResponsVO._4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS;
            } else {

                  if (nfse.getValorDeducoes() != null && nfse.getValorDeducoes() > 0) {
                      situacao = SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO;
                  } else {
                      situacao = SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN;
                  }
              }
        //-------------------------------------------------------------------------------------------------------------------//                

        //-------------------DADOS DE MOTIVOS DE NÃO RETENÇÃO-----------------------------------------------------------------//
        if(nfse.getIssRetido().intValue() == 1) {
            // The reason is picked by the first matching test: retained ISS, then the fixed
            // municipal code for situations 1 and 2, then cultural incentive, then services equal
            // to deductions, then the nature. So a note with issRetido 1 and nature 7 gets reason
            // 16 and never reaches the return 3.
            motivo = MotivoNaoRetencaoVO._16_ISSQN_RETIDO; 
        }            
        else if((situacao == SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN ||
                 situacao == SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO ) && 
                 nfse.getAtividade()!= null  && 
                 nfse.getAtividade().getCodTribMuniReaded().equals("210100188")) {
            motivo = MotivoNaoRetencaoVO._12_CARTORIOS;
        }
        else if(nfse.getIncentivadorCultural() != null && nfse.getIncentivadorCultural().intValue() == 1) {
            motivo = MotivoNaoRetencaoVO._7_INCENTIVADOR_CULTURAL_EM_BH;
        }
        else if(nfse.getValorServicos() !=null && nfse.getValorDeducoes()!=null && nfse.getValorServicos().equals(nfse.getValorDeducoes())) {
             motivo = MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE;
         }
         else if(natureza == 1) {//Tributado em Belo Horizonte
            if(regime == -1){//Nota Fiscal não tem regime SituacaoEspecial
                if(substituto){
                    motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
                }
                else {
                    motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
                }
            }
            else if(regime == 2){ //estimativa
                motivo = MotivoNaoRetencaoVO._3_REGIME_DE_ESTIMATIVA_EM_BH;
            }
            else if(regime == 3){ //sociedade de profissionais liberais
                motivo = MotivoNaoRetencaoVO._6_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS_SPL;
            }
            else if(regime == 4){
                if(substituto){
                    motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
                }
                else {
                    motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
                }
            }
            else if(regime == 5){ //MEI
                motivo = MotivoNaoRetencaoVO._14_MEI;
            }
            else if(regime == 6){
                if(substituto){
                    motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
                }
                else {
                    motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
                }
            }
            
        }
        else if(natureza == 2) {
            motivo = MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH;
        }
        else if(natureza == 3) {
            motivo = MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH;
        }
        else if(natureza == 4) {
            motivo = MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA;
        }
        else if(natureza == 5) {
            motivo = MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL;
        } 
        else {
            // Returning here happens before any provider, agent or invoice is saved.
            return 3;
        }

            nfRecebida.setIdSituEspecialResponsab(situacao);

            nfRecebida.setIdMotivoNaoRetencao(motivo);

            // The incidence city comes from the note's municipality of service, while the country
            // is a fixed code.
            nfRecebida.setIdCidadeIncidencia(nfse.getMunicioPrestacaoServico().getCodIbge());
            nfRecebida.setCodPais(1058);

            // Collection type is the raw issRetido value, the same flag that gates the aliquot and
            // ISS amounts below.
            nfRecebida.setTipoRecolhimento(nfse.getIssRetido());

            // The note code is passed through formataNfse and parsed as a long. A non-numeric
            // result throws NumberFormatException, which importar turns into a rollback.
            nfRecebida.setNumero(Long.parseLong(FormatUtils.formataNfse(nfse.getId().getCodNfse().toString())));

            //***********************************************************************************************************//
            //--------------------DADOS DE VALORES DA NOTA FISCAL----------------------------------
            //----------------------------------------------------------------------------------
            nfRecebida.setValorBruto(nfse.getValorServicos());

            // A missing base of calculation is stored as 0.00 rather than null.
            if(nfse.getValorBaseCalculo() != null) {
                nfRecebida.setBaseCalculo(nfse.getValorBaseCalculo());
            }
            else {
                nfRecebida.setBaseCalculo(0.00);
            }

            // The aliquot is kept only for retained ISS. Values below 1 are read as a fraction and
            // scaled, so 0.05 becomes 5.0, while 5.0 stays 5.0; a non-retained note stores 0.00.
            if(nfse.getValorAliquota() != null && nfse.getIssRetido().intValue() == 1) {
                if(nfse.getValorAliquota() < 1){
                  nfRecebida.setAliquota(nfse.getValorAliquota()*100.00);
                }else{
                  nfRecebida.setAliquota(nfse.getValorAliquota());
                }
            }
            else {
                nfRecebida.setAliquota(0.00);
            }

            // ISS due follows the same rule: the note's value only when retained, otherwise 0.00.
            if(nfse.getValorIss() != null && nfse.getIssRetido().intValue() == 1) {
                nfRecebida.setIssDevido(nfse.getValorIss());
            }
            else {
                nfRecebida.setIssDevido(0.00);
            }
            //-----------------------------------------------------------------------------------

            nfRecebida.setOpcSimples(nfse.getOptanteSimplesNacional());
            if(nfRecebida.getOpcSimples() >= 1 && nfRecebida.getOpcSimples() > 3){
            }

            //----------------------DADOS DE PRESTADOR-----------------------------------------
            ClienteFornecedorVO clienteFornecedor = new ClienteFornecedorVO();

            // The provider is built from the note's empresa, with registration and CNPJ padded to
            // 11 and 14 like the taker check.
            clienteFornecedor.setInscMunicipal(FormatUtils.preencheZeroEsquerda(nfse.getEmpresa().getInscricaoMunicipal(), 11));

            clienteFornecedor.setCnpj(FormatUtils.preencheZeroEsquerda(nfse.getEmpresa().getCnpj().toString(), 14));
            clienteFornecedor.setNomeRazaoSocial(nfse.getEmpresa().getRazaoSocial());
            // Any failure reading the street or parsing the number falls back to an empty street
            // or 0. For example, a number such as "S/N" is stored as 0.
            try{
                clienteFornecedor.setLogradouro(nfse.getEndereco().getLogradouro().getNome());
            }catch(Exception e){
                clienteFornecedor.setLogradouro("");
            }
            try{
                clienteFornecedor.setNum(Integer.parseInt(nfse.getEndereco().getNumero()));
            }catch(Exception e){
                clienteFornecedor.setNum(0);
            }
            if(nfse.getEndereco().getComplemento() != null) {
                clienteFornecedor.setComplemento(nfse.getEndereco().getComplemento());
            }
            if(  nfse.getEndereco().getBairro() != null){
             clienteFornecedor.setBairro(nfse.getEndereco().getBairro().getNome());
            }
            // City and country are fixed constants, not taken from the note's address.
            clienteFornecedor.setIdCidade(3106200);
            clienteFornecedor.setCodPais(1058);
            if(nfse.getEndereco().getCep() != null){
                clienteFornecedor.setCep(nfse.getEndereco().getCep().toString());
            }
            if(nfse.getEmpresa().getTelefone() != null){
              clienteFornecedor.setTelefone(nfse.getEmpresa().getTelefone().toString());
            }
            if(nfse.getEmpresa().getEmail() != null){
                clienteFornecedor.setEMail(nfse.getEmpresa().getEmail());
            }

            clienteFornecedor.setSimplesNacional(nfse.getOptanteSimplesNacional());
            
            // Links the provider to an existing empresa when one is found by the padded
            // registration; the lookup runs twice.
            if(clienteFornecedor.getInscMunicipal() != null && empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal())!= null){
                clienteFornecedor.setIdEmpresa(empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()).getIdnEmpr());               
            }

            // An unknown provider is saved with mode 4. A known one is saved with mode 3 under its
            // id only when substituir is set; otherwise its existing id is reused unchanged.
            Long idClienteFornecedor = (Long) cadastroClienteFornecedor.verificaExistencia(clienteFornecedor);
            if(idClienteFornecedor == null){
                idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 4);
            }else if(substituir){
                  clienteFornecedor.setId(idClienteFornecedor);//setando um ID
                  idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 3);
            }
            nfRecebida.setIdPrestador(idClienteFornecedor);
            //---------------------------------------------------------------------------------------------------

            //----------------------DADOS DE PREPOSTO-----------------------------------------
            if (nfse.getPreposto() != null){
                // The agent gets a fresh VO with blank address fields, the same fixed city and
                // country, and simplesNacional 2.
                clienteFornecedor = new ClienteFornecedorVO();

                if(nfse.getPreposto().getInscricaoMunicipal() != null) {
                    clienteFornecedor.setInscMunicipal(FormatUtils.preencheZeroEsquerda(nfse.getPreposto().getInscricaoMunicipal(), 11));
                }

                if(nfse.getPreposto().getDocumento() != null) {
                    clienteFornecedor.setCnpj(FormatUtils.preencheZeroEsquerda(nfse.getPreposto().getDocumento().toString(), 14));
                }
                clienteFornecedor.setNomeRazaoSocial(nfse.getPreposto().getNome());
                clienteFornecedor.setLogradouro("");
                clienteFornecedor.setNum(0);
                clienteFornecedor.setComplemento("");
                clienteFornecedor.setBairro("");
                clienteFornecedor.setIdCidade(null);
                clienteFornecedor.setCep("");
                //--------------------------------------------------------------------
                clienteFornecedor.setIdCidade(3106200);
                clienteFornecedor.setCodPais(1058);
                clienteFornecedor.setSimplesNacional(2);
              if(clienteFornecedor.getInscMunicipal() != null && empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal())!= null){
                    clienteFornecedor.setIdEmpresa(empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()).getIdnEmpr());
                }
                  // Unlike the provider, an existing agent is never re-saved, even when substituir
                  // is set; its id is reused.
                  idClienteFornecedor = (Long) cadastroClienteFornecedor.verificaExistencia(clienteFornecedor);
                  if(idClienteFornecedor == null){
                      idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 4);

                  }

                 nfRecebida.setIdPreposto(idClienteFornecedor);

            }
            // Declarant and competence reference are set on the controller before its existence
            // check and save.
            cadastroNfRecebida.setIdDeclarante(idDeclarante);
            cadastroNfRecebida.setReferencia(dataComp);
            //---------------------------------------------------------------------------------------------------
            idNFRecebida = (Long) cadastroNfRecebida.verificaExistencia(nfRecebida);

            // A new invoice is saved with mode 4, and an existing one is saved with mode 3 under
            // its id when substituir is set; both return 0. An existing invoice without substituir
            // falls through to return 4.
            if(idNFRecebida == null){
             idNFRecebida = (Long) cadastroNfRecebida.salvarDados(nfRecebida, 4);
             nfRecebida = null;
             return 0;
            }
            else{
                if(substituir){
                    nfRecebida.setId((Long) idNFRecebida);//setando um ID
                    idNFRecebida = (Long) cadastroNfRecebida.salvarDados(nfRecebida, 3);
                    nfRecebida = null;
                    return 0;
                }
            }
        }
        catch(Exception e) {
            // Rethrown unchanged so importar can roll back and clear the session.
            throw e;
        }
        nfRecebida = null;
        return 4;
    }
}
