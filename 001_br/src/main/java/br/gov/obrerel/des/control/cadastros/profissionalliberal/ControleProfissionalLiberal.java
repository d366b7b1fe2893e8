/*
 * Controls the register of profissionais liberais for one declarante. It converts entities to
 * ProfissionalLiberalVO and back, feeds a table, and checks which professions appear together in a
 * reference month. The controller keeps the declarante id and a reference Calendar. getDados uses
 * both on every conversion and resets the reference's time of day. getDadosTabela also records
 * which rows already have a guide, and getLinhasGuia exposes those rows afterwards.
 */
package br.gov.obrerel.des.control.cadastros.profissionalliberal;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaProfissional;
import br.gov.obrerel.des.database.hibernate.dao.GuiaProfissionalDAO;
import br.gov.obrerel.des.database.hibernate.dao.Profissao;
import br.gov.obrerel.des.database.hibernate.dao.ProfissaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberal;
import br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberalDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

public class ControleProfissionalLiberal extends CadastroBase {

    private ProfissionalLiberalDAO profissionalLiberalDAO = new ProfissionalLiberalDAO();
    /**
     * Indices of table rows whose VO has a guide id. It is null until getDadosTabela runs, and
     * each run rebuilds it.
     */
    private ArrayList linhasGuia;
    private ProfissaoDAO profissaoDAO = new ProfissaoDAO();
    private DeclaranteDAO declaranteDAO = new DeclaranteDAO();
    private Integer idDeclarante;
    /**
     * Must be non-null before getDados runs, because getDados sets its time fields in place.
     */
    private Calendar referencia;

    public ControleProfissionalLiberal(Integer idDeclarante, Calendar referencia) {
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }

    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }
    
    @Override
    public List getLista(long pagina) {

        // Ignores pagina: it lists the declarante's whole collection, copied into a new list, and
        // converts each item with getDados.
        List pojos = new ArrayList(declaranteDAO.findById(idDeclarante).getProfissionalLiberals());
        List vos = new ArrayList();

        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }

        return vos;
    }
    
    
    public List getListaGuia(Calendar referencia) {

        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        // Closes the DAO's current session before the period query is run.
        profissionalLiberalDAO.getSession().close();
        List pojos = profissionalLiberalDAO.fndProfLiberaisByDecl(declaranteDAO.findById(idDeclarante.intValue()),
                dataInicio.getTime(), dataFim.getTime());
        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados((ProfissionalLiberal) pojos.get(i)));
        }
        return vos;
    }
    
    /**
     * Verifica se os profissionais liberais do declarante, no período da referência,
     * possuem no máximo uma profissão distinta.
     *
     * @param referencia mês de referência da consulta
     * @return true se houver menos de duas profissões distintas
     */
    public boolean verificarApenasUmaProfissao(Calendar referencia) {

        // Uses the referencia argument, whereas verificarProfissoes uses the controller's own
        // field.
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        profissionalLiberalDAO.getSession().close();
        List pojos = profissionalLiberalDAO.fndProfLiberaisByDeclUnicaProf(declaranteDAO.findById(idDeclarante.intValue()),
                dataInicio.getTime(), dataFim.getTime());

        // True when the query returns zero or one profession.
        return pojos.size() < 2;
    }

    /**
     * Verifica se as profissões dos profissionais liberais do declarante, no período da referência,
     * são aceitas juntas: no máximo uma profissão, ou exatamente um dos pares permitidos (8 e 9, ou 1 e 3).
     *
     * @return true se a combinação de profissões for aceita
     */
    public boolean verificarProfissoes() {

        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        profissionalLiberalDAO.getSession().close();
        List profissoes = profissionalLiberalDAO.fndProfLiberaisByDeclUnicaProf(declaranteDAO.findById(idDeclarante.intValue()),
                dataInicio.getTime(), dataFim.getTime());

        if(profissoes.size() < 2){
            return true;
        }
        else if(profissoes.size() == 2 && ((profissoes.contains(8) && profissoes.contains(9)) || (profissoes.contains(1) && profissoes.contains(3)))){
           return true;
        }else{
            return false;
        }
    }

    @Override
    public Object salvarDados(Object dados, int operacao) {
        ProfissionalLiberalVO profissionalLiberalVO = (ProfissionalLiberalVO) dados;
        ProfissionalLiberal profissionalLiberal = new ProfissionalLiberal();
        Profissao profissao = new Profissao();

        // A VO without an id creates a new entity; otherwise the stored entity is loaded and
        // overwritten.
        if (profissionalLiberalVO.getId() != null) {
            profissionalLiberal = profissionalLiberalDAO.findById(profissionalLiberalVO.getId().intValue());
        }
        profissionalLiberal.setDeclarante(declaranteDAO.findById(idDeclarante));

        profissao = profissaoDAO.findById(profissionalLiberalVO.getIdProfissao());
        // Resets the description from a second lookup by the same id; the profession is then saved
        // or updated along with the professional.
        profissao.setDescProfissao(profissaoDAO.findById(profissao.getIdnProfissao()).getDescProfissao());

        profissionalLiberal.setNomeProfLibe("" + profissionalLiberalVO.getNome());
        profissionalLiberal.setDataIncl(profissionalLiberalVO.getDataInclu());
        profissionalLiberal.setDataExcl(profissionalLiberalVO.getDataExclu());
        profissionalLiberal.setCpf(FormatUtils.retirarMascaraCpf(profissionalLiberalVO.getCpf()));
        profissionalLiberal.setProfissao(profissao);

        // A null outra habilitação leaves any existing value on a loaded entity unchanged, whereas
        // a null registro is stored as an empty string.
        if(profissionalLiberalVO.getOutraHabilitacao()!=null){
            profissionalLiberal.setDescOutrHabi(profissionalLiberalVO.getOutraHabilitacao());
        }
        if (profissionalLiberalVO.getRegistro() != null) {
            profissionalLiberal.setRegProf(profissionalLiberalVO.getRegistro());
        }
        else{
            profissionalLiberal.setRegProf("");
        }

        // Operations 0 and 1 persist and close the session. Operation 4 only adds both objects to
        // the current session, so the caller completes the write. Any other value persists nothing
        // but still returns the filled entity.
        if (operacao == 0) {
            profissaoDAO.save(profissao);
            profissionalLiberalDAO.save(profissionalLiberal);
            profissionalLiberalDAO.getSession().close();
        }
        if (operacao == 1) {
            profissaoDAO.update(profissao);
            profissionalLiberalDAO.update(profissionalLiberal);
            profissionalLiberalDAO.getSession().close();
        }
        if (operacao == 4) {
            profissaoDAO.saveInSession(profissao);
            profissionalLiberalDAO.saveInSession(profissionalLiberal);
        }

        return profissionalLiberal;
    }

    @Override
    public Object getDados(Object p) {
        ProfissionalLiberalVO profissionalLiberalVO = new ProfissionalLiberalVO();
        ProfissionalLiberal profissionalLiberal = (ProfissionalLiberal) p;
        Profissao profissao = profissionalLiberal.getProfissao();

        profissionalLiberalVO.setId(profissionalLiberal.getIdnProfLibe());
        profissionalLiberalVO.setNome("" + profissionalLiberal.getNomeProfLibe());
        profissionalLiberalVO.setIdProfissao(profissao.getIdnProfissao());
        profissionalLiberalVO.setProfissao(profissao.getDescProfissao());
        profissionalLiberalVO.setDataExclu(profissionalLiberal.getDataExcl());
        profissionalLiberalVO.setDataInclu(profissionalLiberal.getDataIncl());
        // The CPF stays unmasked in the VO; getDadosTabela adds the mask for display.
        profissionalLiberalVO.setCpf(FormatUtils.retirarMascaraCpf(profissionalLiberal.getCpf()));
        profissionalLiberalVO.setRegistro(profissionalLiberal.getRegProf());
        profissionalLiberalVO.setOutraHabilitacao(profissionalLiberal.getDescOutrHabi());
        // Attaches a freshly loaded declarante to the entity before the guide lookup that receives
        // it.
        profissionalLiberal.setDeclarante(new DeclaranteDAO().findById(idDeclarante.intValue()));
        // Sets the shared referencia to 12:00:00.000 in place, so the guide lookup always gets the
        // same instant for a given day.
        referencia.set(Calendar.HOUR_OF_DAY, 12);
        referencia.set(Calendar.MINUTE, 0);
        referencia.set(Calendar.SECOND, 0);
        referencia.set(Calendar.MILLISECOND, 0);
        GuiaProfissional guiaProfissional = new GuiaProfissionalDAO().findVinculoNota(profissionalLiberal, referencia.getTime());
        // The VO keeps the id of the linked ISS guide, or null when no guide exists for this
        // professional at the reference date.
        if(guiaProfissional!=null){
            profissionalLiberalVO.setIdGuia(guiaProfissional.getGuiaIssProprio().getIdnGuia());
        }
        else{
            profissionalLiberalVO.setIdGuia(null);
        }

        return profissionalLiberalVO;
    }

    @Override
    public List getDadosTabela(List vos) {

        List linhas = new ArrayList();
        List pessoas = vos;
        int size = pessoas.size();
        ProfissionalLiberalVO profissionalLiberal;
        // Rebuilt on every call, so getLinhasGuia reflects only the most recent table.
        linhasGuia = new ArrayList();
        SimpleDateFormat dtFormat = new SimpleDateFormat("dd/MM/yyyy");
        int numLinha = 0;

        for (int i = 0; i < size; i++) {
            profissionalLiberal = (ProfissionalLiberalVO) pessoas.get(i);
            List linha = new ArrayList();
            linha.add(FormatUtils.retornaCpfComMascara(profissionalLiberal.getCpf()));
            linha.add(profissionalLiberal.getNome());
            linha.add(profissionalLiberal.getProfissao());
            // Missing dates become empty strings so that every row keeps seven columns in
            // getOrdemTabela's order.
            if(profissionalLiberal.getDataInclu()!=null){
                linha.add(profissionalLiberal.getDataInclu());
            }
            else{
                linha.add("");
            }
            if(profissionalLiberal.getDataExclu()!=null){
                linha.add(profissionalLiberal.getDataExclu());
            }
            else{
                linha.add("");
            }
            linha.add(profissionalLiberal.getOutraHabilitacao());
            linha.add(profissionalLiberal.getRegistro());
            // Records the row index. With three VOs where only the second has a guide, linhasGuia
            // becomes [1].
            if (profissionalLiberal.getIdGuia() != null) {
                linhasGuia.add(new Integer(numLinha));
            }
            linhas.add(linha);
            numLinha += 1;
        }

        return linhas;
    }

    public List getDadosTabelaGuia(List vos) {

        // The guide table reuses the same rows, so it also rebuilds linhasGuia.
        List dados = getDadosTabela(vos);
        return dados;
    }

    @Override
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();

        ordemColuna.add("CPF");
        ordemColuna.add("Profissional");
        ordemColuna.add("Habilitação");
        ordemColuna.add("Inclusão");
        ordemColuna.add("Exclusão");
        ordemColuna.add("Outra habilitação");
        ordemColuna.add("Registro");

        return ordemColuna;
    }

    public List getOrdemTabelaGuia() {
        List dados = getOrdemTabela();
        return dados;
    }

    public void setIdDeclarante(Integer id) {
        this.idDeclarante = id;
    }

    @Override
    public Object verificaExistencia(Object dados) {
        ProfissionalLiberalVO profissionalLiberalVO = (ProfissionalLiberalVO) dados;

        // The CPF is unmasked before the DAO check, matching the unmasked form salvarDados stores.
        String cpf = profissionalLiberalVO.getCpf();
        if (cpf != null) {
            cpf = FormatUtils.retirarMascaraCpf(cpf);
        }

        // Passes the VO's own id together with the CPF, the declarante and the inclusion and
        // exclusion dates. A non-null result is returned as a Long id.
        Object IdCliente = profissionalLiberalDAO.verificaExistenciaProfissionalLiberal(profissionalLiberalVO.getId(), cpf,
                declaranteDAO.findById(idDeclarante),
                profissionalLiberalVO.getDataInclu(), profissionalLiberalVO.getDataExclu());

        if (IdCliente == null) {
            return null;
        }
        return (Long) IdCliente;
    }

    @Override
    public boolean excluir(Object dados) {
        ProfissionalLiberalVO profissionalLiberalVO = (ProfissionalLiberalVO) dados;
        ProfissionalLiberal profissionalLiberal = profissionalLiberalDAO.findById(profissionalLiberalVO.getId());
        // Any failure in the delete is reported to the user as issued guides blocking removal, and
        // false is returned. The session is closed only when the delete succeeds.
        try {
            profissionalLiberalDAO.delete(profissionalLiberal);
            profissionalLiberalDAO.getSession().close();
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Existem guias "
                    + "emitidas para este profissional.\nÉ necessário estornar estas guias antes de excluir o profissional.", "Erro", JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Valid only after getDadosTabela or getDadosTabelaGuia has run.
     */
    public ArrayList getLinhasGuia() {
        return linhasGuia;
    }

    public ProfissionalLiberalVO getById(Integer id) {
        // Goes through getDados, so it also resets referencia and looks up the guide link.
        return (ProfissionalLiberalVO) getDados(profissionalLiberalDAO.findById(id));
    }

    @Override
    public List getLinhasDestacadas() {
        return null;
    }

    @Override
    public List getCoresLinhas() {
        return null;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        // The same message is shown whatever dados contains.
        return "Já existe um Profissional Liberal cadastrado com este CPF no mesmo período.";
    }

    @Override
    public List pesquisar(Object dados) {
        ProfissionalLiberalVO profissionalLiberalVO = (ProfissionalLiberalVO) dados;
        // Searches by the VO's name and its own declarante id rather than the controller's
        // idDeclarante.
        List pojos = profissionalLiberalDAO.findByNomeProfLibeLowCase(profissionalLiberalVO.getNome(),
                profissionalLiberalVO.getIdDeclarante());

        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;

    }

    public Integer getNumProfJaEmitido(Calendar ref){
        // Counts using the given ref and the controller's declarante id; it does not use the
        // referencia field.
        return new GuiaProfissionalDAO().countProfissionaisJaEmitidos(ref, this.idDeclarante);
    }

    @Override
    public long getNumRegistros() {
        return 0;
    }

    @Override
    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
