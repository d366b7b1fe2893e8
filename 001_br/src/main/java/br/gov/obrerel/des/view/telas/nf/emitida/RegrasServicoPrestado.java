/*
 * Answers yes/no questions about a service invoice a declarant issues. It checks whether the
 * tomador or preposto shares the declarant's registration prefix and whether the model is in the
 * state set. It also decides whether only own collection applies, whether batch entry is enabled
 * and whether the service value must be zero. Each rule reads the invoice's model, business type,
 * operation nature and special regime ids and compares them with VO constants.
 * isModeloConjuntoEstado is the shared helper behind the tomador, batch and zero-value rules.
 * Nothing is stored between calls, so the methods can run in any order.
 */
package br.gov.obrerel.des.view.telas.nf.emitida;

import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.NaturezaOperacaoVO;
import br.gov.obrerel.des.control.nf.RegimeEspecialTributacaoVO;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;

/**
 * Holds only static methods and no fields, so it is used without an instance.
 */
public class RegrasServicoPrestado {
    
     /**
      * The prefix test needs the tomador's inscription to have at least seven characters matching
      * the declarant's first seven, and the declarant's inscription must also be at least that
      * long. After a match, a model in the state set (or a null model) gives true; otherwise
      * tipoNegocio must be positive and not type 7. tipoNegocio is unboxed there, so it must be
      * non-null for other models. Example: matching prefixes, model outside the set, tipoNegocio 0
      * gives false.
      */
     public static boolean isTomadorDeclarante(DeclaranteVO declarante, ClienteFornecedorVO tomador, ModeloSerieVO modeloSerie, Integer tipoNegocio){
        if((tomador.getInscMunicipal() != null && tomador.getInscMunicipal().length() >= 7 && tomador.getInscMunicipal().substring(0, 7).equals(declarante.getInscMunicipal().substring(0, 7)))){
            if (isModeloConjuntoEstado(modeloSerie))
                return true;
            if (tipoNegocio > 0 && tipoNegocio != TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA)
                return true;
            return false;
        }
        return false;
    }
     
    /**
     * Either match is enough: the first seven characters of the municipal inscription, or the
     * first eight of the CNPJ, which form the company root shared by its branches. Only the
     * preposto side is null- and length-checked, so the declarant's values must be long enough.
     */
    public static boolean isPrepostoDeclarante(DeclaranteVO declarante, ClienteFornecedorVO preposto){
        if ((preposto.getInscMunicipal() != null && preposto.getInscMunicipal().length() >= 7 && declarante.getInscMunicipal().substring(0,7).equals(preposto.getInscMunicipal().substring(0,7))) || (preposto.getCnpj() != null && preposto.getCnpj().length() >= 8 && preposto.getCnpj().substring(0,8).equals(declarante.getCnpj().substring(0,8))))
             return true;
        return false;
    }
    
    /**
     * Starts at true so a null model counts as in the state set. A non-null model stays true only
     * when its id equals one of the ten listed constants.
     */
    public static boolean isModeloConjuntoEstado(ModeloSerieVO modeloSerie){
        boolean isEmConjuntoEstado = true;
        if (modeloSerie != null) {
            int modelo = modeloSerie.getIdModelo();
            if(modelo != ModeloSerieVO._6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE && modelo != ModeloSerieVO._7_NF_DE_VENDA_E_SERVICOS_MODELOS_1 &&
               modelo != ModeloSerieVO._8_NF_DE_VENDA_E_SERVICOS_MODELOS_1_FATURA && modelo != ModeloSerieVO._9_NF_DE_VENDA_E_SERVICOS_MODELOS_1A && 
               modelo != ModeloSerieVO._10_NF_DE_VENDA_E_SERVICOS_MODELOS_1A_FATURA && modelo != ModeloSerieVO._11_NF_DE_VENDA_E_SERVICOS_TRANSPORTE &&
               modelo != ModeloSerieVO._12_NF_DE_VENDA_E_SERVICOS_TRANSPORTE_FATURA && modelo != ModeloSerieVO._13_CUPOM_FISCAL &&
               modelo != ModeloSerieVO._14_NF_E && modelo != ModeloSerieVO._15_DANFE) {
                isEmConjuntoEstado = false;
            }
        }
        return isEmConjuntoEstado;
    }
    
    /**
     * Returns true as soon as any one forcing condition holds; false means none applies.
     */
    public static boolean regraApenasRecolhimentoProprio(NfEmitidaVO emitidaVO, ClienteFornecedorVO cliente, ClienteFornecedorVO preposto, int situacaoDeclarante, Integer idCidadeIncid) {
        // A missing model id leaves modelo at 0 for the model comparisons at the end.
        int modelo = 0;
        if (emitidaVO.getIdModelo() != null) {
            modelo = emitidaVO.getIdModelo();
        }

        //situações que 'forçam' apenas recolhimento próprio
        final boolean clienteSemInscricao = cliente == null || cliente.getInscMunicipal() == null
                || cliente.getInscMunicipal().isEmpty() || cliente.getIdCidade().intValue() != CidadeVO._3106200_BELO_HORIZONTE;
        // A client whose id is 0 forces true by itself, whatever its inscription or city.
        final boolean isClienteDiversos = cliente != null && cliente.getId() == 0;
        final boolean incidenciaBH = idCidadeIncid != null && idCidadeIncid == CidadeVO._3106200_BELO_HORIZONTE;
        // The preposto counts only with a non-empty inscription and a city of Belo Horizonte; its
        // city id must be non-null once the inscription is present, since it is unboxed.
        final boolean prepostoValido = preposto != null && preposto.getInscMunicipal() != null
                && !preposto.getInscMunicipal().isEmpty() && preposto.getIdCidade().intValue() == CidadeVO._3106200_BELO_HORIZONTE;
        
        // Each of the three id-based flags stays false when its id is null, so a blank field never
        // forces own collection.
        boolean tipoNegocio_retencaoNaoPermitida = false;
        if (emitidaVO.getIdTipoNegocio() != null) {
            int idTipoNegocio = emitidaVO.getIdTipoNegocio();
            tipoNegocio_retencaoNaoPermitida = idTipoNegocio == TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE ||
                    idTipoNegocio == TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS ||
                    idTipoNegocio == TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA ||
                    idTipoNegocio == TipoNegocioVO._8_NAO_INCIDENCIA;
        }
        
        boolean natureza_retencaoNaoPermitida = false;
        if (emitidaVO.getIdNaturezaOperacao() != null){
            int idNatureza = emitidaVO.getIdNaturezaOperacao();
            natureza_retencaoNaoPermitida = idNatureza == NaturezaOperacaoVO._2_EXPORTACAO ||
                    idNatureza == NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA ||
                    idNatureza == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH ||
                    idNatureza == NaturezaOperacaoVO._5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL ||
                    idNatureza == NaturezaOperacaoVO._6_NAO_INCIDENCIA ||
                    idNatureza == NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS ||
                    idNatureza == NaturezaOperacaoVO._8_ISENCAO_COPA ||
                    idNatureza == NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS;
        }

        boolean regimeEspecial_retencaoNaoPermitida = false;
        if (emitidaVO.getIdRegEspTrib() != null){
            int idRegime = emitidaVO.getIdRegEspTrib();
            regimeEspecial_retencaoNaoPermitida = idRegime == RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA ||
                    idRegime == RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS ||
                    idRegime == RegimeEspecialTributacaoVO._5_MICROEMPRESA_EM_BH ||
                    idRegime == RegimeEspecialTributacaoVO._10_MEI ||
                    idRegime == RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS ||
                    idRegime == RegimeEspecialTributacaoVO._12_NAO_INCIDENCIA;
        }

        // situacaoDeclarante is a plain int, so this flag is always evaluated.
        boolean declarante_retencaoNaoPermitida = situacaoDeclarante == DeclaranteVO._1_SPL ||
                situacaoDeclarante == DeclaranteVO._5_ESC_CONTABIL || situacaoDeclarante == DeclaranteVO._8_MEI;

        // Example: client null, incidence in Belo Horizonte and no preposto make the first group
        // true, so the result is true. A valid preposto turns that group false, leaving the result
        // to the other flags.
        if ((clienteSemInscricao && incidenciaBH && !prepostoValido) || isClienteDiversos ||
                regimeEspecial_retencaoNaoPermitida || tipoNegocio_retencaoNaoPermitida || natureza_retencaoNaoPermitida ||
                declarante_retencaoNaoPermitida || modelo == ModeloSerieVO._3_NF_AVULSA ||
                modelo == ModeloSerieVO._18_CONTRIBUINTES_DISPENSADOS_DE_UTILIZAR_NF || modelo == ModeloSerieVO._19_REGIME_ESPECIAL ||
                modelo == ModeloSerieVO._22_FIES)
                return true;
        return false;
    }

    /**
     * Cupom fiscal enables batch entry outright. Otherwise the combined expression decides.
     */
    public static boolean regraHabilitarLote(NfEmitidaVO emitidaVO, ModeloSerieVO modeloSerie){
        boolean habilitaLoteModelo = false;
        boolean habilitaLoteRegime = false;
        boolean habilitaLoteTipoNegocio = false;
        boolean habilitaLoteExigibilidade = false;
        
        // The model flag holds when the model allows batch itself, or when it is NF-e under regime
        // 11.
        habilitaLoteModelo = modeloSerie != null && (modeloSerie.isOpcLote() || (modeloSerie.getIdModelo() == ModeloSerieVO._14_NF_E && emitidaVO.getIdRegEspTrib() != null
                                && emitidaVO.getIdRegEspTrib() == RegimeEspecialTributacaoVO._11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS));
        
        habilitaLoteRegime = emitidaVO.getIdRegEspTrib() != null && emitidaVO.getIdRegEspTrib() == RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA;
        
        habilitaLoteTipoNegocio = emitidaVO.getIdTipoNegocio() != null && (emitidaVO.getIdTipoNegocio()
                                    == TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS
                                    || emitidaVO.getIdTipoNegocio() == TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA);

        habilitaLoteExigibilidade = emitidaVO.getIdNaturezaOperacao() != null && (emitidaVO.getIdNaturezaOperacao() == 
                                         NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA || emitidaVO.getIdNaturezaOperacao() == NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH
                                         || emitidaVO.getIdNaturezaOperacao() == NaturezaOperacaoVO._8_ISENCAO_COPA
                                         || emitidaVO.getIdNaturezaOperacao() == NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS);
        
        boolean modeloConjuntoEstado = RegrasServicoPrestado.isModeloConjuntoEstado(modeloSerie);
        // This return comes before the combined test, so model 13 is enabled whatever the other
        // ids are.
        if (modeloSerie != null && modeloSerie.getIdModelo() == ModeloSerieVO._13_CUPOM_FISCAL)
            return true;
        
        // Reduced form: regime 2 or one of the four natures enables batch by itself. Otherwise the
        // model flag must hold, and the model must be outside the state set or the business type
        // must be 5 or 7. Example: NF-e with regime 11 sets the model flag, but NF-e is in the
        // state set, so it needs type 5 or 7. A null model can only be enabled by regime or
        // nature.
        return ((modeloConjuntoEstado && (habilitaLoteTipoNegocio || habilitaLoteRegime || habilitaLoteExigibilidade) && (habilitaLoteModelo || habilitaLoteRegime))
                    || (!modeloConjuntoEstado && (habilitaLoteModelo || habilitaLoteRegime)))
                    || habilitaLoteRegime
                    || habilitaLoteExigibilidade;
    }
    
     /**
      * The first test returns false at once. Later steps each set or override the flag, so their
      * order matters; the last one wins.
      */
     public static boolean regraValorServicoZero(NfEmitidaVO emitidaVO, ModeloSerieVO modeloSerie, Long numInicial, Long numFinal, boolean permiteDeducao){
        boolean isModeloValorZero = false;
        boolean valorServicoDeveSerzero = false;    
    
        // && binds tighter than ||, so this reads (regime non-null and 2) or (nature non-null and
        // 3, 4, 8 or 9).
        if (emitidaVO.getIdRegEspTrib() != null &&
            emitidaVO.getIdRegEspTrib() == RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA
            || (emitidaVO.getIdNaturezaOperacao() != null && (emitidaVO.getIdNaturezaOperacao()
            		== NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA || emitidaVO.getIdNaturezaOperacao()
            		== NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH || emitidaVO.getIdNaturezaOperacao()
            		== NaturezaOperacaoVO._8_ISENCAO_COPA || emitidaVO.getIdNaturezaOperacao()
            		== NaturezaOperacaoVO._9_ISENCAO_OLIMPIADAS))) {
            valorServicoDeveSerzero = false;
        } else {

            // The number range applies only with all three values non-null and numInicial strictly
            // below numFinal. A single-number range such as 50 to 50 never sets true here.
            if (modeloSerie != null && numInicial != null && (numFinal != null)) {
                if (numInicial < numFinal) {
                    // Example: range 1 to 50, model NF-e and business type 1 give true and mark
                    // the zero as coming from the model.
                    if(isModeloConjuntoEstado(modeloSerie) && emitidaVO.getIdTipoNegocio() != null &&
                       emitidaVO.getIdTipoNegocio() != TipoNegocioVO._6_PRESTACAO_DE_SERVICOS_C_VENDA_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS){
                        valorServicoDeveSerzero = true;
                        isModeloValorZero = true;
                    } else{
                         valorServicoDeveSerzero = false;
                    }
                       
                } else{
                    valorServicoDeveSerzero = false;
                }
            }

            // Nature 2, or nature 6 unless the type is 4, sets true, but only when a business type
            // id is also present.
            if(emitidaVO.getIdNaturezaOperacao() != null){
                if (emitidaVO.getIdTipoNegocio() != null && (emitidaVO.getIdNaturezaOperacao() == NaturezaOperacaoVO._2_EXPORTACAO
                    || (emitidaVO.getIdNaturezaOperacao() == NaturezaOperacaoVO._6_NAO_INCIDENCIA
                            && emitidaVO.getIdTipoNegocio() != TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE))){
                    valorServicoDeveSerzero = true;
                }else if(!isModeloValorZero && !permiteDeducao){
                    valorServicoDeveSerzero = false;
                }
            }
                

            // Business type 5 or 7 sets true last, after all earlier steps.
            if (emitidaVO.getIdTipoNegocio() != null && (emitidaVO.getIdTipoNegocio() == TipoNegocioVO._5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS
                    || emitidaVO.getIdTipoNegocio() == TipoNegocioVO._7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA))
                valorServicoDeveSerzero = true;
        }
            
        return valorServicoDeveSerzero;
    }
     
}
