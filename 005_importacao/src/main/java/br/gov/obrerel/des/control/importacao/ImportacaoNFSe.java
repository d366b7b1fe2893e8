/*
 * Imports one electronic service invoice (Nfse) as a received-service note for a declarant, inside
 * a single Hibernate transaction. importar first checks that the invoice's service taker matches
 * the declarant and that the invoice status is 1, then opens a transaction and delegates to
 * gravaServicoTomado. That method classifies the invoice, saves or reuses the provider and the
 * optional preposto, and saves the note. The int result reports the outcome: 0 saved, 1 taker
 * mismatch, 2 status not 1, 3 unrecognised operation nature, 4 note already present and not
 * replaced. gravaServicoTomado reads substituto, substituir and idDeclarante, which importar sets,
 * so importar must run first on the same instance.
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

/**
 * Per-import state lives in fields that importar overwrites on every call, so two imports running
 * at once on one instance would mix each other's values.
 */
public class ImportacaoNFSe {

	/**
	 * Controllers and DAOs are created once per instance and reused by every import made through
	 * it.
	 */
	ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
	ControleClienteFornecedor cadastroClienteFornecedor = new ControleClienteFornecedor();
	EmpresaDAO empresaDAO = new EmpresaDAO();
	DeclaranteDAO declaranteDAO = new DeclaranteDAO();
	Boolean achou;
	/**
	 * Copied from the declarant in importar and handed to the note controller before the existence
	 * check.
	 */
	Integer idDeclarante;
	/**
	 * Id of the note found or saved by the last import.
	 */
	Long idNFRecebida;
	/**
	 * When true, an existing provider and an existing note are rewritten with mode 3 instead of
	 * being left as they are.
	 */
	Boolean substituir;
	/**
	 * Read only for municipal invoices with nature 1 and regime -1, 4 or 6, where it chooses
	 * between "not retained" and "legally exempt".
	 */
	Boolean substituto;
	
	/**
	 * Validates the taker and status without touching the database, then runs gravaServicoTomado
	 * in a transaction. It commits only when the result is 0 and rolls back for any other result
	 * or exception.
	 */
	public int importar(Nfse nfse,DeclaranteVO declarante, Boolean substituto, Boolean substituir, Boolean nfseNacional) throws Exception{
		this.substituto = substituto;
		this.substituir = substituir;


		// National invoices identify the taker by CNPJ or CPF.
		if(nfseNacional){
			if(!declarante.isCentralizadora()){
				// Mismatch only when both the unmasked CNPJ padded to 14 digits and the document
				// padded to 11 digits differ from the declarant; either one matching is enough.
				if(!FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()), 14).equals(declarante.getCnpj())
						&& !FormatUtils.preencheZeroEsquerda(nfse.getTomador().getDocumento().toString(),11).equals(declarante.getCpf())){
					return 1;
				}
			} else if(!FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()), 14).substring(0, 8).equals(declarante.getCnpj().substring(0, 8))){
				return 1;
			}
		}
		else{
			// Municipal invoices use the taker's municipal registration, padded to 11 digits, when
			// it is present.
			if(nfse.getTomador().getInscricaoMunicipal() != null){
				if(!declarante.isCentralizadora()){
					if(!FormatUtils.preencheZeroEsquerda(nfse.getTomador().getInscricaoMunicipal(), 11).equals(declarante.getInscMunicipal())){
						return 1;
					}
				} else if(!FormatUtils.preencheZeroEsquerda(nfse.getTomador().getInscricaoMunicipal(), 11).substring(0, 7).equals(declarante.getInscMunicipal().substring(0, 7))){
					return 1;
				}
			} else if(!declarante.isCentralizadora()){ 
				if(!FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()), 14).equals(declarante.getCnpj())){
					return 1;				
				} 
			} else if(!FormatUtils.preencheZeroEsquerda(FormatUtils.retirarMascaraCnpj(nfse.getTomador().getCnpjFormatado()), 14).substring(0, 9).equals(declarante.getCnpj().substring(0, 9))){
				return 1;
			}
		}

		// The status is checked after the taker, so an invoice that fails both checks reports 1.
		if(nfse.getStatus() != 1){
			return 2;
		}
		
		idDeclarante = declarante.getId();
		// The session comes from the declarant DAO, and the transaction wraps the save below.
		Session s = declaranteDAO.getSession();
        Transaction tx = s.beginTransaction();
        
        tx.begin();
        
        int retorno;
        // Any exception from the save rolls back, clears the session and rethrows the same
        // exception to the caller.
        try {
        	retorno = gravaServicoTomado(nfse,declarante,nfseNacional);
        } catch (Exception e) {
        	tx.rollback();
        	s.clear();
        	throw e;
        }
		
        // Only result 0 commits; results 3 and 4 roll back the transaction opened above.
        if(retorno == 0){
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
	
	/**
	 * Builds the received note field by field from the invoice, registers the provider and the
	 * optional preposto, then saves or updates the note. It returns 0, 3 or 4 as described for
	 * importar.
	 */
	int gravaServicoTomado(Nfse nfse,DeclaranteVO declarante,Boolean nfseNacional) throws Exception{
		try{
			Calendar dataRecEmi = CalendarioUtils.getCalendarDes();
			Calendar dataRecPag = CalendarioUtils.getCalendarDes();
			Calendar dataComp = CalendarioUtils.getCalendarDes();
			int situacao, grupoAtiv,motivo;
	
			NfRecebidaVO nfRecebida = new NfRecebidaVO();
			
			// The competence date is the first day of the reference period selected in the main
			// window; it is later passed to the note controller as the reference.
			dataComp = CalendarioUtils.getDiaMinimo(FrmPrincipal.getInstance().getReferencia());
			
			// The payment date starts from getCalendarDes and is moved back to the last day of the
			// reference period whenever it would fall after that day.
			if(CalendarioUtils.getDiaMaximo(FrmPrincipal.getInstance().getReferencia()).before(dataRecPag)){
				dataRecPag = CalendarioUtils.getDiaMaximo(FrmPrincipal.getInstance().getReferencia());
			}
			dataRecPag.set(Calendar.HOUR,0);
			dataRecPag.set(Calendar.MINUTE,0);
			dataRecPag.set(Calendar.SECOND,0);
			nfRecebida.setDataPagamento(dataRecPag);
			
			dataRecEmi.clear();
			dataRecEmi.setTime(nfse.getDatEmissao());
			dataRecEmi.set(Calendar.HOUR,0);
			dataRecEmi.set(Calendar.MINUTE,0);
			dataRecEmi.set(Calendar.SECOND,0);
			nfRecebida.setDataEmissao(dataRecEmi);
			nfRecebida.setIdSerie(0);
			// These defaults stay in place when no branch below overrides them; for example,
			// nature 1 with a regime outside the listed values keeps motive _0_NENHUM.
			situacao = SituacaoEspResponsVO._0_NENHUMA;
			motivo = MotivoNaoRetencaoVO._0_NENHUM;
			grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;
			
			// National invoices use model 28 and look up the activity group with the fixed code
			// "999999999" in place of a municipal tribute code.
			if(nfseNacional){
				nfRecebida.setIdModelo(28);
				grupoAtiv = new ControleAtividadeDeclarante().getGrupoAtividade(nfse.getItemListaServico().getCodigo(),"999999999");
				// The activity group decides first. Deductions matter only for the other groups: a
				// value above zero gives "partially taxed", while null or zero gives "totally
				// taxed".
				if (grupoAtiv == AtividadeDeclaranteVO._2_PROP_PUBL_INTERM) {
					// The exempt advertising-intermediation variant applies when the declarant's
					// registration passes isInscPbh.
					if(VerificacaoUtils.isInscPbh(declarante.getInscMunicipal())){
						situacao = SituacaoEspResponsVO._6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO;
					}else {
						situacao = SituacaoEspResponsVO._5_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO;
					}
				}	else if (grupoAtiv == AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL) {
					situacao = SituacaoEspResponsVO._3_CONSTRUCAO_CIVIL;
				}	else if (grupoAtiv == AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND) {
					situacao = SituacaoEspResponsVO._4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS;
				}	else if (nfse.getValorDeducoes() != null && nfse.getValorDeducoes() > 0) {
					situacao = SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO;
				}	else {
					situacao = SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN;
				}
				// For national invoices the motive only distinguishes retained from not retained.
				if(nfse.getIssRetido() == 1){
					motivo = MotivoNaoRetencaoVO._16_ISSQN_RETIDO;
				} else {
					motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
				}
			}else{ 
				nfRecebida.setIdModelo(ModeloSerieVO._5_NFS_E);
				// Nature and special regime drive the motive below; regime -1 marks an invoice
				// with no special situation.
				int natureza = nfse.getNaturezaOperacao().getCodNfse();
				int regime;
				if(nfse.getSituacaoEspecial() != null){
					regime = nfse.getSituacaoEspecial().getCodNfse();
				}
				else{
					regime = -1;
				}
				grupoAtiv = new ControleAtividadeDeclarante().getGrupoAtividade(nfse.getItemListaServico().getCodigo(),nfse.getAtividade().getCodTribMuniReaded());
				if (grupoAtiv == AtividadeDeclaranteVO._2_PROP_PUBL_INTERM) {
					if(VerificacaoUtils.isInscPbh(declarante.getInscMunicipal())){
						situacao = SituacaoEspResponsVO._6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO;
					}else {
						situacao = SituacaoEspResponsVO._5_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO;
					}
				}	else if (grupoAtiv == AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL) {
					situacao = SituacaoEspResponsVO._3_CONSTRUCAO_CIVIL;
				}	else if (grupoAtiv == AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND) {
					situacao = SituacaoEspResponsVO._4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS;
				}	else if (nfse.getValorDeducoes() != null && nfse.getValorDeducoes() > 0) {
					situacao = SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO;
				}	else {
					situacao = SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN;
				}
				// Motive chain, where the first match wins: retained; notary tribute code on a
				// fully or partially taxed document; cultural incentive; services equal to
				// deductions; then nature. For example, services 1000.0 and deductions 1000.0, not
				// retained and with no incentive, give motive 10 whatever the nature.
				if(nfse.getIssRetido() == 1){
					motivo = MotivoNaoRetencaoVO._16_ISSQN_RETIDO;
				} else if (
						(situacao == SituacaoEspResponsVO._1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN 
						|| situacao == SituacaoEspResponsVO._2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO) 
						&& nfse.getAtividade() != null && nfse.getAtividade().getCodTribMuniReaded().equals("210100188")) {
					motivo = MotivoNaoRetencaoVO._12_CARTORIOS;
				} else if (
						nfse.getIncentivadorCultural() != null 
						&& nfse.getIncentivadorCultural() == 1
						) {
					motivo = MotivoNaoRetencaoVO._7_INCENTIVADOR_CULTURAL_EM_BH;
				}  else if (
						nfse.getValorServicos() != null
						&& nfse.getValorDeducoes() != null
						&& nfse.getValorServicos().doubleValue() == nfse.getValorDeducoes().doubleValue()
						) {
					motivo = MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE;
				} else if(natureza == 1){
					if(regime == -1){
						if(substituto){
							motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
						}else{
							motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
						}
					} else if(regime == 2){
						motivo = MotivoNaoRetencaoVO._3_REGIME_DE_ESTIMATIVA_EM_BH;
					} else if(regime == 3){
						motivo = MotivoNaoRetencaoVO._6_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS_SPL;
					} else if(regime == 4){
						if(substituto){
							motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
						}else{
							motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
						}
					} else if(regime == 5){
						motivo = MotivoNaoRetencaoVO._14_MEI;
					} else if(regime == 6){
						if(substituto){
							motivo = MotivoNaoRetencaoVO._1_NAO_RETIDO;
						}else{
							motivo = MotivoNaoRetencaoVO._15_DESOBRIGADO_LEGALMENTE;
						}
					}
				} else if(natureza == 2){
					motivo = MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH;
				} else if(natureza == 3){
					motivo = MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH;
				} else if(natureza == 4){
					motivo = MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA;
				} else if(natureza == 5){
					motivo = MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL;
				} else{
					// An unknown nature returns 3 before any provider or note is saved, and
					// importar then rolls back.
					return 3;
				}
			}
			nfRecebida.setIdSituEspecialResponsab(situacao);
			nfRecebida.setIdMotivoNaoRetencao(motivo);
			// The incidence city is the IBGE code of the service location; the country code is
			// fixed.
			nfRecebida.setIdCidadeIncidencia(nfse.getMunicioPrestacaoServico().getCodIbge());
			nfRecebida.setCodPais(1058);
			// The recollection type copies the invoice's retained flag as is.
			nfRecebida.setTipoRecolhimento(nfse.getIssRetido());
			// National numbers are parsed as they are, while municipal ones first go through
			// formataNfse. A non-numeric result throws NumberFormatException, which importar turns
			// into a rollback.
			if(nfseNacional){
				nfRecebida.setNumero(Long.parseLong(nfse.getId().getCodNfse().toString()));
			}else{
				nfRecebida.setNumero(Long.parseLong(FormatUtils.formataNfse(nfse.getId().getCodNfse().toString())));
			}
			nfRecebida.setValorBruto(nfse.getValorServicos());
			if(nfse.getValorBaseCalculo() != null){
				nfRecebida.setBaseCalculo(nfse.getValorBaseCalculo());
			}
			else{
				nfRecebida.setBaseCalculo(0.00);
			}
			// Rate and ISS are kept only for retained invoices and are 0 otherwise. A rate below
			// 1.00 is read as a fraction, so 0.05 becomes 5.0 while 2.0 stays 2.0.
			if(nfse.getValorAliquota() != null && nfse.getIssRetido() == 1){
				if(nfse.getValorAliquota() < 1.00){
					nfRecebida.setAliquota(nfse.getValorAliquota() * 100);
				}
				else{
					nfRecebida.setAliquota(nfse.getValorAliquota());
				}
			}
			else{
				nfRecebida.setAliquota(0.00);
			}
			if(nfse.getValorIss() != null && nfse.getIssRetido() == 1){
				nfRecebida.setIssDevido(nfse.getValorIss());
			}
			else{
				nfRecebida.setIssDevido(0.00);
			}
			nfRecebida.setOpcSimples(nfse.getOptanteSimplesNacional());
			if(nfRecebida.getOpcSimples() >= 1 && nfRecebida.getOpcSimples() > 3){
			}
			// The provider is built from the issuing company. Only municipal invoices carry its
			// registration, so national providers never get the company link set below.
			ClienteFornecedorVO clienteFornecedor = new ClienteFornecedorVO();
			if(!nfseNacional){
				clienteFornecedor.setInscMunicipal(FormatUtils.preencheZeroEsquerda(nfse.getEmpresa().getInscricaoMunicipal(), 11));
			}
			clienteFornecedor.setCnpj(FormatUtils.preencheZeroEsquerda(nfse.getEmpresa().getCnpj().toString(),14));
			clienteFornecedor.setNomeRazaoSocial(nfse.getEmpresa().getRazaoSocial());
			// Any failure reading the street name, such as a missing address part, stores an empty
			// string.
			try{
				clienteFornecedor.setLogradouro(nfse.getEndereco().getLogradouro().getNome());
			}
			catch(Exception e){
				clienteFornecedor.setLogradouro("");
			}
			// A non-numeric house number such as "S/N" is stored as 0.
			try{
				clienteFornecedor.setNum(Integer.parseInt(nfse.getEndereco().getNumero()));
			}
			catch(Exception e){
				clienteFornecedor.setNum(0);
			}
			if(nfse.getEndereco().getComplemento() != null){
				clienteFornecedor.setComplemento(nfse.getEndereco().getComplemento());
			}
			if(nfse.getEndereco().getBairro() != null){
				clienteFornecedor.setBairro(nfse.getEndereco().getBairro().getNome());
			}
			// City and country are fixed for every provider rather than read from the invoice.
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
			// The provider is linked to the company record when its registration is found there.
			if(clienteFornecedor.getInscMunicipal() != null && empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()) != null){
				clienteFornecedor.setIdEmpresa(empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()).getIdnEmpr());
			}
			// An existing provider is reused; a new one is saved with mode 4. An existing one is
			// rewritten with mode 3 only when substituir is set, otherwise its stored data is left
			// unchanged.
			Long idClienteFornecedor = (Long) cadastroClienteFornecedor.verificaExistencia(clienteFornecedor);
			if(idClienteFornecedor == null){
				idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 4);
			}
			else if(substituir){
				clienteFornecedor.setId(idClienteFornecedor);
				idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 3);
			}
			nfRecebida.setIdPrestador(idClienteFornecedor);
			// The optional preposto is registered the same way but is never rewritten, even with
			// substituir. Its address fields are blank and its Simples flag is 2.
			if(nfse.getPreposto() != null){
				clienteFornecedor = new ClienteFornecedorVO();
				if(nfse.getPreposto().getInscricaoMunicipal() != null){
					clienteFornecedor.setInscMunicipal(FormatUtils.preencheZeroEsquerda(nfse.getPreposto().getInscricaoMunicipal(), 11));
				}
				if(nfse.getPreposto().getDocumento() != null){
					clienteFornecedor.setCnpj(FormatUtils.preencheZeroEsquerda(nfse.getPreposto().getDocumento().toString(),14));
				}
				clienteFornecedor.setNomeRazaoSocial(nfse.getPreposto().getNome());
				clienteFornecedor.setLogradouro("");
				clienteFornecedor.setNum(0);
				clienteFornecedor.setComplemento("");
				clienteFornecedor.setBairro("");
				clienteFornecedor.setIdCidade(null);
				clienteFornecedor.setCep("");
				clienteFornecedor.setIdCidade(3106200);
				clienteFornecedor.setCodPais(1058);
				clienteFornecedor.setSimplesNacional(2);
				if(clienteFornecedor.getInscMunicipal() != null && empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()) != null){
					clienteFornecedor.setIdEmpresa(empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()).getIdnEmpr());
				}
				idClienteFornecedor = (Long) cadastroClienteFornecedor.verificaExistencia(clienteFornecedor);
				if(idClienteFornecedor == null){
					idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 4);
				}
				nfRecebida.setIdPreposto(idClienteFornecedor);
			}
			// Declarant and competence are set on the controller before the existence check and
			// the save.
			cadastroNfRecebida.setIdDeclarante(idDeclarante);
			cadastroNfRecebida.setReferencia(dataComp);
			// A new note is saved with mode 4 and returns 0. An existing note is updated under its
			// id with mode 3 and returns 0 when substituir is set; otherwise it is left untouched
			// and 4 is returned.
			idNFRecebida = (Long)cadastroNfRecebida.verificaExistencia(nfRecebida);
			if(idNFRecebida == null){
				idNFRecebida = (Long)cadastroNfRecebida.salvarDados(nfRecebida,4);
				nfRecebida = null;
				return 0;
			}
			else if(substituir){
				nfRecebida.setId(idNFRecebida);
				idNFRecebida = (Long)cadastroNfRecebida.salvarDados(nfRecebida,3);
				nfRecebida = null;
				return 0;
			}
			nfRecebida = null;
			return 4;
		}
		catch(Exception e){
			throw e;
		}
	}
}
