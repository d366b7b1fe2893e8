/*
 * Builds the lists of business types offered for selection, as value objects holding an id and a
 * name. The main overload queries the types that match a special situation, an activity group and
 * a model. It then adds or removes the reimbursement types according to the group and model, and
 * drops the deduction type unless retention or Simples rules allow it. A second overload lists
 * every type except the cancelled one, and the last method turns any such list into display names.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoriaDAO;
import br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoriaId;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocio;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControleTipoNegocio {

	public static List getLista(int situEspe, int grupoAtiv, String ctiss, int modelo, boolean opcSimples, boolean isPbh, boolean isEmissorNfse) {
		// Takes the CNPJ from the declarant currently selected in the main window, so one must be
		// selected before this overload is called.
		return getLista(situEspe, grupoAtiv, ctiss, modelo, opcSimples, isPbh, isEmissorNfse, FrmPrincipal.getInstance().getDeclaranteSelecionado().getCnpj());
	}

	public static List getLista(int situEspe, int grupoAtiv, String ctiss, int modelo, boolean opcSimples, boolean isPbh, boolean isEmissorNfse, String cnpjDeclarante) {
		// Looked up once by ctiss. It is read only by the deduction check below, so it must be
		// found whenever type 2 reaches that check outside cooperatives and consortia.
		Atividade ativ = new AtividadeDAO().findByIdExibv(ctiss, 1);
		List tipos = new TipoNegocioDAO().findBySituEspAtividModelo(new SituEspecialDAO().findById(situEspe), new GrupoAtividadeDAO().findById(grupoAtiv), new ModeloDAO().findById(modelo));
		// Collected in a HashSet, so the returned list follows the set's iteration order, not the
		// query order.
		Set<TipoNegocioVO> retorno = new HashSet<TipoNegocioVO>();

		for (int i = 0; i < tipos.size(); i++) {

			TipoNegocioVO negocioVO = new TipoNegocioVO();
			TipoNegocio tipoNegocio = (TipoNegocio) tipos.get(i);
			negocioVO.setId(tipoNegocio.getIdnTipoNegc());
			negocioVO.setNome(tipoNegocio.getDescTipoNegc());
			// The cancelled type is never added, but the rest of the loop still runs for that
			// element.
			if (negocioVO.getId() != TipoNegocioVO._0_CANCELADA) {
				retorno.add(negocioVO);
			}
			
			// Outside model 3, groups 2 and 3 gain types 3 and 4, and groups 7 and 1 gain only
			// type 3, whatever the query returned. These lookups repeat for every element of
			// tipos.
			if (grupoAtiv == AtividadeDeclaranteVO._2_PROP_PUBL_INTERM && modelo != ModeloSerieVO._3_NF_AVULSA) {
				TipoNegocioVO negocioVO_1_3 = new TipoNegocioVO();
				TipoNegocio tipoNegocio_1_3 = new TipoNegocioDAO().findById(TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE);
				negocioVO_1_3.setId(tipoNegocio_1_3.getIdnTipoNegc());
				negocioVO_1_3.setNome(tipoNegocio_1_3.getDescTipoNegc());
				retorno.add(negocioVO_1_3);
				
				TipoNegocioVO negocioVO_1_4 = new TipoNegocioVO();
				TipoNegocio tipoNegocio_1_4 = new TipoNegocioDAO().findById(TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE);
				negocioVO_1_4.setId(tipoNegocio_1_4.getIdnTipoNegc());
				negocioVO_1_4.setNome(tipoNegocio_1_4.getDescTipoNegc());
				retorno.add(negocioVO_1_4);
			} else if (grupoAtiv == AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND && modelo != ModeloSerieVO._3_NF_AVULSA) {
				TipoNegocioVO negocioVO_1_3 = new TipoNegocioVO();
				TipoNegocio tipoNegocio_1_3 = new TipoNegocioDAO().findById(TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE);
				negocioVO_1_3.setId(tipoNegocio_1_3.getIdnTipoNegc());
				negocioVO_1_3.setNome(tipoNegocio_1_3.getDescTipoNegc());
				retorno.add(negocioVO_1_3);
				
				TipoNegocioVO negocioVO_1_4 = new TipoNegocioVO();
				TipoNegocio tipoNegocio_1_4 = new TipoNegocioDAO().findById(TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE);
				negocioVO_1_4.setId(tipoNegocio_1_4.getIdnTipoNegc());
				negocioVO_1_4.setNome(tipoNegocio_1_4.getDescTipoNegc());
				retorno.add(negocioVO_1_4);
			 } else if (grupoAtiv == AtividadeDeclaranteVO._7_HOSPEDAGEM && modelo != ModeloSerieVO._3_NF_AVULSA) {
				 TipoNegocioVO negocioVO_1_3 = new TipoNegocioVO();
				 TipoNegocio tipoNegocio_1_3 = new TipoNegocioDAO().findById(TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE);
				 negocioVO_1_3.setId(tipoNegocio_1_3.getIdnTipoNegc());
				 negocioVO_1_3.setNome(tipoNegocio_1_3.getDescTipoNegc());
				 retorno.add(negocioVO_1_3);
			 } else if (grupoAtiv == AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL && modelo != ModeloSerieVO._3_NF_AVULSA) {
				 TipoNegocioVO negocioVO_1_3 = new TipoNegocioVO();
				 TipoNegocio tipoNegocio_1_3 = new TipoNegocioDAO().findById(TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE);
				 negocioVO_1_3.setId(tipoNegocio_1_3.getIdnTipoNegc());
				 negocioVO_1_3.setNome(tipoNegocio_1_3.getDescTipoNegc());
				 retorno.add(negocioVO_1_3);
			 } else if (negocioVO.getId() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE || negocioVO.getId() == TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE){
				 retorno.remove(negocioVO);
			 }
			
			// Cooperatives and consortia keep the deduction type unconditionally.
			if (situEspe != DeclaranteVO._2_COOPERATIVA && situEspe != DeclaranteVO._3_CONSORCIO) {
				if (negocioVO.getId() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO) {
					// When the activity's IndEmisTfs flag is false, type 2 survives only if a
					// mandatory-retention record exists for the CNPJ root (its first 8 characters)
					// with retention type 100. The CNPJ must therefore have at least 8 characters.
					if (!ativ.getIndEmisTfs()) {
						RetencaoObrigatoriaId retencaoObrigatoriaId = new RetencaoObrigatoriaId();
						retencaoObrigatoriaId.setCnpj(cnpjDeclarante.substring(0, 8));
						retencaoObrigatoriaId.setTipoRetencao(Short.valueOf((short) 100));
						if (new RetencaoObrigatoriaDAO().findById(retencaoObrigatoriaId) == null) {
							retorno.remove(negocioVO);
						}
					} else {
						@SuppressWarnings("unchecked")
						List<String> listaCtissPermitidosSN = Arrays.asList(new String[] {AtividadeDeclaranteVO._CTISS_BARBEIRO, AtividadeDeclaranteVO._CTISS_DEPILACAO, AtividadeDeclaranteVO._CTISS_ESTETICISTA, AtividadeDeclaranteVO._CTISS_TRATAMENTO_PELE});
						// When the flag is true, type 2 is removed for the four listed CTISS codes
						// unless the declarant opts for Simples. Any other code, or a null ctiss,
						// keeps it.
						if (ctiss != null && listaCtissPermitidosSN.contains(ctiss) && !opcSimples) {
							retorno.remove(negocioVO);
						}
					}
				}
			}
		}
		return new ArrayList<TipoNegocioVO>(retorno);
	}
	// FIM getLista

	public static List getLista() {
		// No filtering by situation, group or model: every stored type except the cancelled one is
		// returned.
		List tipos = new TipoNegocioDAO().findAll();
		Set<TipoNegocioVO> retorno = new HashSet<TipoNegocioVO>();
		for (int i = 0; i < tipos.size(); i++) {
			TipoNegocioVO negocioVO = new TipoNegocioVO();
			TipoNegocio tipoNegocio = (TipoNegocio) tipos.get(i);
			if (tipoNegocio.getIdnTipoNegc() != TipoNegocioVO._0_CANCELADA) {

				negocioVO.setId(tipoNegocio.getIdnTipoNegc());
				negocioVO.setNome(tipoNegocio.getDescTipoNegc());
				retorno.add(negocioVO);
			}
		}
		return new ArrayList<TipoNegocioVO>(retorno);
	}

	/**
	 * Names keep the input order but shift by one, because index 0 holds the "<Selecione>"
	 * placeholder, so position i+1 matches modelos.get(i). An empty input yields only the
	 * placeholder.
	 */
	public static List getNomesTipoNegocio(List modelos) {
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i = 0; i < modelos.size(); i++) {
			TipoNegocioVO tipoNegocio = (TipoNegocioVO) modelos.get(i);
			nomes.add(tipoNegocio.getNome());
		}
		return nomes;
	}
}
