/*
 * Shows one cultural-incentive record for viewing only. setDados takes an IncentivoVO and writes
 * its value, reference month, term year, term number and process number into disabled fields. It
 * also fills a three-column table with one row for each guide the incentive was applied to,
 * looking up each guide's number and competence month through GuiaIssProprioDAO by the id held in
 * its IncentivoGuiaVO. Nothing can be edited: valida always passes, getDados returns null, and
 * setDados hides the Edit button of the enclosing DlgTelaDados, so that dialog must already
 * contain the panel when data is loaded.
 */
package br.gov.obrerel.des.view.telas.incentivocultural;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PnlDadosIncentivo extends TelaDadosBase {

    /**
     * Id of the incentive last loaded by setDados; reset sets it back to null.
     */
    private Integer id;
    private List desc = new ArrayList();
    private List ids = new ArrayList();
    /**
     * Used amount copied from the last IncentivoVO; no field on this panel shows it, and reset
     * returns it to zero.
     */
    private double valorUtilizado;
    
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private TableDes tblHistorico;
    private JTextField textAnoTerm;
    private JTextField textNumProc;
    private JTextField textNumeroTerm;
    private JTextField textRef;
    private NumerosDecimaisTextField textValor;

    public PnlDadosIncentivo() {
        initComponents();
    }

    /**
     * Builds the history table with three 100-wide columns at indexes 0 to 2. setDados builds each
     * row list in the same order: guide number, competence, used amount.
     */
    private TableDes setTabela() {

        ColunaJTable colunaJTable0 = new ColunaJTable(0, 100, "Guia");
        ColunaJTable colunaJTable1 = new ColunaJTable(1, 100, "Competência");
        ColunaJTable colunaJTable2 = new ColunaJTable(2, 100, "Valor utilizado");

        return new TableDes(new ColunaJTable[]{colunaJTable0, colunaJTable1, colunaJTable2});

    }

    /**
     * Creates the widgets, disables every text field so the record can only be read, and lays them
     * out with GroupLayout.
     */
    private void initComponents() {

        jLabel5 = new JLabel();
        textValor = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        jScrollPane1 = new JScrollPane();
        tblHistorico = setTabela();

        jLabel3 = new JLabel();

        jLabel1 = new JLabel();
        textRef = new JTextField();
        textAnoTerm = new JTextField();
        textNumeroTerm = new JTextField();
        textNumProc = new JTextField();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();


        jLabel5.setFont(new Font("Arial", 0, 11));
        jLabel5.setText("Valor do incentivo");

        // Alignment 4 is SwingConstants.RIGHT, so the amount lines up on the right of the field.
        textValor.setHorizontalAlignment(4);
        textValor.setEnabled(false);

        jScrollPane1.setViewportView(tblHistorico);

        jLabel3.setText("Utilizado na(s) guia(s):");


        jLabel1.setText("Referência");

        textRef.setEnabled(false);

        textAnoTerm.setEnabled(false);

        textNumeroTerm.setEnabled(false);

        textNumProc.setEnabled(false);

        jLabel2.setText("Número do processo");

        jLabel4.setText("Ano do termo");

        jLabel6.setText("Número do termo");

        // Horizontally, reference and value share a left column beside term year, term number and
        // process number, and the table caption and a 350-wide scroll pane sit below them.
        // Vertically the rows run: labels, reference/year/number fields, labels, value/process
        // fields, caption, then the table at 98 high.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, textRef).add(GroupLayout.LEADING, textValor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jLabel2).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(textAnoTerm, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE).add(jLabel4)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(textNumeroTerm).add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(textNumProc))).add(jLabel3).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(jLabel4).add(jLabel6)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(textRef, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(textAnoTerm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(textNumeroTerm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel5).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(textValor, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(textNumProc, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void setEditable(boolean edit) {
    }

    @Override
    public boolean valida() {
        return true;
    }

    /**
     * The date, term year and term number of vo are formatted or turned into text with toString
     * without any null check, so all three must be set.
     */
    @Override
    public void setDados(Object vo) {

        IncentivoVO incentivoVO = (IncentivoVO) vo;

        this.textValor.setText(FormatUtils.formatarNumeroDecimal(incentivoVO.getValor()));
        id = incentivoVO.getId();
        valorUtilizado = incentivoVO.getValorUtilizado();

        List incentivosGuia = incentivoVO.getIncentivosGuia();
        List dadosTabela = new ArrayList();

        // One "MM/yyyy" formatter serves both the reference field and each guide's competence, so
        // both show a two-digit month, a slash and a four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
        FormatacaoNumericaImpl.getInstance();
        textRef.setText(simpleDateFormat.format(incentivoVO.getDataIncentivo()));
        this.textAnoTerm.setText(incentivoVO.getAnoTerm().toString());
        this.textNumeroTerm.setText(incentivoVO.getNumTerm().toString());
        this.textNumProc.setText(incentivoVO.getNumPrcs());

        // An empty guide list leaves the table with no rows, since dadosTabela stays empty.
        for (int i = 0; i < incentivosGuia.size(); i++) {
            List linha = new ArrayList();

            IncentivoGuiaVO incentivoGuiaVO = (IncentivoGuiaVO) incentivosGuia.get(i);

            // findById runs twice per row with the same id: once for the guide number and once for
            // its competence date.
            GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();

            // Prefixing "" turns the guide number into a String for the table cell.
            linha.add("" + guiaDAO.findById(incentivoGuiaVO.getIdGuia()).getNumGuia());
            // Ten leading spaces push the competence text away from the left edge of the cell.
            linha.add("          " + simpleDateFormat.format(guiaDAO.findById(incentivoGuiaVO.getIdGuia()).getDataComp()));
            linha.add(incentivoGuiaVO.getValorIncentivar());
            dadosTabela.add(linha);


        }

        tblHistorico.setDados(dadosTabela);
        // getTopLevelAncestor is cast to DlgTelaDados, so this step works only once the panel sits
        // inside such a dialog. The Edit button is hidden because the screen is view-only.
        DlgTelaDados dados = (DlgTelaDados) this.getTopLevelAncestor();
        dados.setBtnEditarVisible(false);

    }

    @Override
    public BaseVO getDados() {
        return null;
    }

    /**
     * Only the value field, the table and the stored state are cleared; the reference, term and
     * process fields keep their text until the next setDados overwrites them.
     */
    @Override
    public void reset() {
        SwingUtils.resetTextField(textValor);
        tblHistorico.setDados(new ArrayList());
        id = null;
        valorUtilizado = 0.0;
    }

    @Override
    public void setOprTela(int opr) {
        operacaoTela = opr;
    }

    @Override
    public AbstractPesquisa getTelaPesquisa() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void gerarRelatorio(List lista) {
    }

    /**
     * Focus starts on the term-year field.
     */
    @Override
    public JComponent getComponenteFocoInicial() {
        return textAnoTerm;
    }
}
