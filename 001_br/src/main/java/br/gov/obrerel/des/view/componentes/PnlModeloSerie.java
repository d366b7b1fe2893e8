/*
 * Swing panel with three linked combo boxes for model, series and subseries. popularDados or
 * popularTodosDados fills the model list, and each change cascades down the boxes. exibirModelos
 * rebuilds the model box and calls exibirSeries; that loads the series of the selected model and
 * calls exibirSubSerie, which enables subseries only when the chosen series has one. The lists
 * modelos and series mirror the combo contents shifted by one, because the code treats index 0 of
 * each box as not a real entry and reads list.get(index - 1). getModeloSerie, getSubSerie and
 * valida read the choice back.
 */
package br.gov.obrerel.des.view.componentes;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.nf.ControleModelo;
import br.gov.obrerel.des.control.nf.ControleModeloSerie;
import br.gov.obrerel.des.control.nf.ModeloNf;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Escolha do modelo, da serie e da subserie de um documento fiscal.
 */
public class PnlModeloSerie extends JPanel {

    /**
     * Value of the tipo argument that makes popularDados load the cancelled-documents model list
     * instead of the declarant's models.
     */
    public static final int _3_CANCELADOS = 3;

    /**
     * Entry i here matches entry i + 1 of cboModelo; it is replaced as a whole by each
     * popularDados or popularTodosDados call.
     */
    private List modelos = new ArrayList();
    /**
     * Entry i here matches entry i + 1 of cboSerie; it is rebuilt on every model change.
     */
    private List series = new ArrayList();
    /**
     * Null means no restriction. When set, popularDados keeps only models with at least one
     * allowed pair, and exibirSeries keeps only allowed series.
     */
    private List modeloSeriePermitido;
    /**
     * Passed to ControleModeloSerie.getModeloSerie whenever series are reloaded; popularTodosDados
     * clears it to "".
     */
    private String atividade = "";
    /**
     * Kept so that later cascades respect read-only mode: every enable call in the exibir methods
     * ANDs this flag in.
     */
    private boolean editable = true;

    private JComboBox cboModelo;
    private JComboBox cboSerie;
    private JComboBox cboSubSerie;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;

    /**
     * Series and subseries stay disabled until a model is chosen; exibirSeries and exibirSubSerie
     * enable them later.
     */
    public PnlModeloSerie() {
        initComponents();
        cboSerie.setEnabled(false);
        cboSubSerie.setEnabled(false);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        cboModelo = new JComboBox();
        jLabel2 = new JLabel();
        cboSerie = new JComboBox();
        jLabel3 = new JLabel();
        cboSubSerie = new JComboBox();

        jLabel1.setText("Modelo");

        cboModelo.setModel(new DefaultComboBoxModel(new String[]{"<Selecione>"}));
        cboModelo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboModeloItemStateChanged(evt);
            }
        });

        jLabel2.setText("Série");

        cboSerie.setModel(new DefaultComboBoxModel(new String[]{"<Selecione>"}));
        cboSerie.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSerieItemStateChanged(evt);
            }
        });

        jLabel3.setText("Subsérie");

        // The subseries box gets a fixed list once here and is never reloaded; only its selection
        // and enabled state change afterwards.
        cboSubSerie.setModel(new DefaultComboBoxModel(getNomesSubSeries()));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(cboModelo, 0, 300, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(cboSerie, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(cboSubSerie, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboModelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboSubSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    /**
     * Builds 100 entries: the placeholder at index 0 and the strings "1" to "99" at indexes 1 to
     * 99, so the selected index equals the subseries number; index 7 holds "7".
     */
    private String[] getNomesSubSeries() {
        String[] nomes = new String[100];
        nomes[0] = "<Selecione>";
        for (int i = 1; i < nomes.length; i++) {
            nomes[i] = String.valueOf(i);
        }
        return nomes;
    }

    /**
     * Restringe as series oferecidas as autorizadas (AIDF) do declarante.
     */
    public void setModeloSeriePermitido(List modeloSeriePermitido) {
        // Changing the restriction does not refresh the combos by itself; it takes effect on the
        // next popularDados or series reload, and popularTodosDados sets it back to null.
        this.modeloSeriePermitido = modeloSeriePermitido;
    }

    /**
     * Carrega os modelos do tipo de documento.
     *
     * @param tipo 3 - documentos cancelados/extraviados; os demais, modelos do declarante
     */
    public void popularDados(int tipo, Integer idSituacaoEspecial, int grupoAtividade, String atividade, boolean simplesNacional,
            boolean emissorNfse) {
        // Stored before the models are listed, because exibirModelos goes on to call exibirSeries,
        // which reads this field.
        this.atividade = atividade;
        List lista;
        // Tipo 3 ignores the other arguments. Any other tipo unboxes idSituacaoEspecial, so a null
        // value throws NullPointerException, and reads the declarant and reference from the
        // FrmPrincipal singleton.
        if (tipo == _3_CANCELADOS) {
            lista = ControleModeloSerie.getListaModelosCancelados();
        } else {
            lista = ControleModelo.getListaModelos(FrmPrincipal.getInstance().getDeclaranteSelecionado(),
                    FrmPrincipal.getInstance().getReferencia(), idSituacaoEspecial.intValue(), grupoAtividade, atividade,
                    simplesNacional, emissorNfse);
        }
        // Keeps a model only when there is no restriction or some allowed pair has its id. With
        // listed models 1, 2 and 5 and allowed pairs for models 2 and 5, modelos becomes [2, 5].
        modelos = new ArrayList();
        for (int i = 0; i < lista.size(); i++) {
            ModeloNf modelo = (ModeloNf) lista.get(i);
            if (modeloSeriePermitido == null || isModeloPermitido(modelo.getId())) {
                modelos.add(modelo);
            }
        }
        exibirModelos();
    }

    /**
     * Carrega todos os modelos e series (usado nas pesquisas).
     */
    public void popularTodosDados() {
        // Clearing atividade and the restriction before exibirModelos means the series lists that
        // follow are unfiltered too.
        atividade = "";
        modeloSeriePermitido = null;
        modelos = ControleModelo.getLista();
        exibirModelos();
    }

    /**
     * Linear scan comparing model ids with equals; any allowed pair with that model counts,
     * whatever its series.
     */
    private boolean isModeloPermitido(Integer idModelo) {
        for (int i = 0; i < modeloSeriePermitido.size(); i++) {
            if (((ModeloSerieVO) modeloSeriePermitido.get(i)).getIdModelo().equals(idModelo)) {
                return true;
            }
        }
        return false;
    }

    private void exibirModelos() {
        // exibirSeries is called directly afterwards, so the series box is always rebuilt for
        // whatever index the new model leaves selected.
        cboModelo.setModel(new DefaultComboBoxModel(ControleModelo.getNomesModelos(modelos).toArray()));
        exibirSeries();
    }

    private void exibirSeries() {
        series = new ArrayList();
        // An index of 0 or -1 means no model is chosen, so series stays empty and only the names
        // for an empty list are shown.
        int indice = cboModelo.getSelectedIndex();
        if (indice > 0) {
            Integer idModelo = ((ModeloNf) modelos.get(indice - 1)).getId();
            List lista = ControleModeloSerie.getModeloSerie(idModelo, atividade);
            for (int i = 0; i < lista.size(); i++) {
                ModeloSerieVO modeloSerie = (ModeloSerieVO) lista.get(i);
                // List.contains compares with ModeloSerieVO.equals, so a series passes only when
                // an equal object is in the allowed list, unlike models, which match by id alone.
                if (modeloSeriePermitido == null || modeloSeriePermitido.contains(modeloSerie)) {
                    series.add(modeloSerie);
                }
            }
        }
        cboSerie.setModel(new DefaultComboBoxModel(ControleModeloSerie.getNomesSeries(series).toArray()));
        // With exactly one series the box holds the placeholder plus that series, so index 1 is
        // pre-selected for the user; the selection change also fires the series listener.
        if (series.size() == 1) {
            cboSerie.setSelectedIndex(1);
        }
        // Series can be picked only when the panel is editable and a real model is selected.
        cboSerie.setEnabled(editable && indice > 0);
        exibirSubSerie();
    }

    private void exibirSubSerie() {
        ModeloSerieVO modeloSerie = getSerieSelecionada();
        boolean possuiSubSerie = modeloSerie != null && modeloSerie.isSubSerie();
        if (!possuiSubSerie) {
            // Without a subseries the box is forced back to the placeholder, so getSubSerie
            // returns "" instead of a stale number.
            cboSubSerie.setSelectedIndex(0);
        }
        cboSubSerie.setEnabled(editable && possuiSubSerie);
    }

    private ModeloSerieVO getSerieSelecionada() {
        int indice = cboSerie.getSelectedIndex();
        // The upper bound keeps the lookup inside series even if the box holds more entries than
        // the list.
        if (indice > 0 && indice <= series.size()) {
            return (ModeloSerieVO) series.get(indice - 1);
        }
        return null;
    }

    /**
     * A change fires DESELECTED for the old item and SELECTED for the new one; reacting only to
     * SELECTED refreshes the series once per change.
     */
    private void cboModeloItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            exibirSeries();
        }
    }

    /**
     * Same SELECTED-only filter as the model box, so subseries state is recomputed once per
     * change.
     */
    private void cboSerieItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            exibirSubSerie();
        }
    }

    /**
     * Modelo e serie escolhidos; so com o modelo escolhido, a serie vem nula.
     */
    public ModeloSerieVO getModeloSerie() {
        // No real model chosen, so there is nothing to return.
        int indice = cboModelo.getSelectedIndex();
        if (indice <= 0) {
            return null;
        }
        ModeloSerieVO modeloSerie = getSerieSelecionada();
        // A model is chosen but no series: a new VO is returned with only the model id set, as the
        // method's own note describes.
        if (modeloSerie == null) {
            modeloSerie = new ModeloSerieVO();
            modeloSerie.setIdModelo(((ModeloNf) modelos.get(indice - 1)).getId());
        }
        return modeloSerie;
    }

    public String getSubSerie() {
        // Index 0 is the placeholder, so "" is returned; otherwise the entry text, for index 12
        // "12".
        if (cboSubSerie.getSelectedIndex() > 0) {
            return cboSubSerie.getSelectedItem().toString();
        }
        return "";
    }

    public JComboBox getCboSerie() {
        return cboSerie;
    }

    public JComboBox getCboSubSerie() {
        return cboSubSerie;
    }

    /**
     * The series box is checked only when the model box passes, so at most one failing field is
     * checked per call.
     */
    public boolean valida() {
        boolean valido = Validadora.getInstance().validarVazio(cboModelo);
        if (valido) {
            valido = Validadora.getInstance().validarVazio(cboSerie);
        }
        return valido;
    }

    /**
     * Stores the flag for later cascades and recomputes all three enabled states from the current
     * selections, so calling it mid-edit keeps the boxes consistent.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        cboModelo.setEnabled(editable);
        cboSerie.setEnabled(editable && cboModelo.getSelectedIndex() > 0);
        ModeloSerieVO modeloSerie = getSerieSelecionada();
        cboSubSerie.setEnabled(editable && modeloSerie != null && modeloSerie.isSubSerie());
    }

    /**
     * exibirSeries runs between the resets so that series is rebuilt for the reset model before
     * the series and subseries boxes are reset.
     */
    public void reset() {
        SwingUtils.resetComboBox(cboModelo);
        exibirSeries();
        SwingUtils.resetComboBox(cboSerie);
        SwingUtils.resetComboBox(cboSubSerie);
    }

}
