/*
 * Lets the user choose how much of an available incentive amount to use. setDados shows the total
 * in a read-only field and, when the amount to compensate is positive, prefills it in the editable
 * field. valida checks the entered amount against the total, and getDados parses both fields back
 * into a new ValorIncentivo. getDados parses whatever text the fields hold, so its result only
 * makes sense after valida has passed.
 */
package br.gov.obrerel.des.view.telas.incentivocultural;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PnlDadosValorIncentivo extends TelaDadosBase {

    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Editable amount the user wants to use; valida compares it with textValorTotal.
     */
    private NumerosDecimaisTextField textValorDeduzir;
    /**
     * Read-only available total, written by setDados.
     */
    private JTextField textValorTotal;

    public PnlDadosValorIncentivo() {
        initComponents();
    }

    private void initComponents() {

        textValorDeduzir = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        jLabel2 = new JLabel();
        textValorTotal = new JTextField();
        jLabel3 = new JLabel();

        // Alignment 4 is SwingConstants.RIGHT, matching the total field.
        textValorDeduzir.setHorizontalAlignment(4);

        jLabel2.setText("Valor disponível");

        textValorTotal.setEditable(false);
        textValorTotal.setHorizontalAlignment(4);

        jLabel3.setText("Valor a utilizar");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The total and the amount to use sit side by side under their labels, 130 and 133 wide,
        // below a fixed 31-pixel top gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(textValorTotal, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(textValorDeduzir, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)).addContainerGap(129, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(31, 31, 31).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(textValorDeduzir, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(textValorTotal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void setEditable(boolean edit) {
    }

    /**
     * Adds every failing rule to the inherited listaErro and returns false if any rule failed. A
     * blank amount gives only "Informe o valor a ser deduzido". Otherwise both remaining checks
     * run: with a total of 100, entering 150 adds "Valor não permitido", entering 0 or less adds
     * "Informe o valor a ser utilizado", and entering 100 passes.
     */
    @Override
    public boolean valida() {
        boolean valido = true;

        if (!textValorDeduzir.verificarVazio()) {
            valido = false;
            listaErro.add("Informe o valor a ser deduzido");
        } else {
            FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
            // Both texts go through the same FormatacaoNumerica parser, so the comparison is on
            // numbers, not strings.
            if (format.parseDouble(textValorDeduzir.getText()) > format.parseDouble(textValorTotal.getText())) {
                listaErro.add("Valor não permitido");
                valido = false;
            }

            if (textValorDeduzir.getValorDecimal() <= 0) {
                listaErro.add("Informe o valor a ser utilizado");
                valido = false;
            }

        }

        return valido;

    }

    /**
     * A zero or negative amount to compensate leaves the amount field as it was, so a panel that
     * was just reset stays blank; the total is always rewritten.
     */
    @Override
    public void setDados(Object vo) {
        ValorIncentivo valorCompensar = (ValorIncentivo) vo;
        if (valorCompensar.getValorCompensar() > 0) {
            this.textValorDeduzir.setText("" + FormatUtils.formatarNumeroDecimal(valorCompensar.getValorCompensar()));
        }

        this.textValorTotal.setText("" + (FormatUtils.formatarNumeroDecimal(valorCompensar.getValorTotal())));
    }

    /**
     * Returns a fresh ValorIncentivo holding the amount to use and the total, both parsed from the
     * field texts.
     */
    @Override
    public BaseVO getDados() {
        ValorIncentivo valorCompensar = new ValorIncentivo();
        FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
        valorCompensar.setValorCompensar(format.parseDouble(textValorDeduzir.getText()));
        valorCompensar.setValorTotal(format.parseDouble("" + textValorTotal.getText()));

        return valorCompensar;
    }

    /**
     * Clears only the amount to use; the total stays until the next setDados.
     */
    @Override
    public void reset() {
        this.textValorDeduzir.setText("");
    }

    @Override
    public void setOprTela(int opr) {
        this.operacaoTela = opr;
    }

    @Override
    public AbstractPesquisa getTelaPesquisa() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void gerarRelatorio(List lista) {
    }

    /**
     * Focus starts on the amount to use, the only editable field on this panel.
     */
    @Override
    public JComponent getComponenteFocoInicial() {
        return textValorDeduzir;
    }
}
