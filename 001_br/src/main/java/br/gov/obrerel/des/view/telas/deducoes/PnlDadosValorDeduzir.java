/*
 * Edits one deduction amount against a read-only document total and hands both back as a
 * ValorDeduzir. setDados fills the two fields from a value object. valida checks the typed amount
 * against the total shown and adds any messages to the inherited listaErro. getDados parses both
 * fields back into a new value object. Values go in through FormatUtils and come out through
 * FormatacaoNumerica, so the text in textValorTotal must stay in a form that parseDouble can read.
 */
package br.gov.obrerel.des.view.telas.deducoes;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public class PnlDadosValorDeduzir extends TelaDadosBase {

    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Input field for the amount to deduct; reset clears only this field, and it gets the initial
     * focus.
     */
    private NumerosDecimaisTextField textValorDeduzir;
    /**
     * Holds the document total. It is made read-only below, so only setDados changes it, and
     * valida and getDados read its text back as a number.
     */
    private JTextField textValorTotal;

    public PnlDadosValorDeduzir() {
        initComponents();
    }

    private void initComponents() {

        textValorDeduzir = new NumerosDecimaisTextField();
        jLabel2 = new JLabel();
        textValorTotal = new JTextField();
        jLabel3 = new JLabel();

        textValorDeduzir.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel2.setText("Valor do documento");

        textValorTotal.setEditable(false);
        textValorTotal.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel3.setText("Valor a deduzir");

        // Puts the total field (154 px wide) on the left and the deduction field (161 px) on the
        // right, each with its label above it; the trailing gap takes up any extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel2)
                                        .add(textValorTotal, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(textValorDeduzir, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel3))
                                .addContainerGap(58, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel2)
                                        .add(jLabel3))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(textValorDeduzir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(textValorTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void setEditable(boolean edit) {

    }

    @Override
    public boolean valida() {
        boolean valido = true;

        // If verificarVazio reports the field as blank, only the blank-field message is added and
        // the numeric checks in the else branch are skipped.
        if (!textValorDeduzir.verificarVazio()) {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        } else {
            FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
            // Compares the parsed text of both fields, so a total shown as 100,00 with 150,00
            // typed to deduct fails here.
            if (format.parseDouble(textValorDeduzir.getText()) > format.parseDouble(textValorTotal.getText())) {
                listaErro.add("O valor a deduzir não pode ser maior que o valor disponível");
                valido = false;
            }
            // Runs whether or not the check above failed, so one call can add both messages. It
            // reads the field's own decimal value instead of parsing its text.
            if (textValorDeduzir.getValorDecimal() <= 0.00) {
                listaErro.add("Informe o valor a ser deduzido");
                valido = false;
            }
        }

        return valido;
    }

    @Override
    public void setDados(Object vo) {

        // The argument must be a ValorDeduzir; any other type makes this cast throw
        // ClassCastException.
        ValorDeduzir valorDeduzir = (ValorDeduzir) vo;

        // A stored amount of zero or less leaves the deduction field as it was, so after reset it
        // stays blank and valida asks for a value rather than accepting 0,00.
        if (valorDeduzir.getValorDeduzir() > 0.00) {
            textValorDeduzir.setText("" + FormatUtils.formatarNumeroDecimal(valorDeduzir.getValorDeduzir()));
        }

        // The total is always written, because valida and getDados compare against it.
        textValorTotal.setText("" + FormatUtils.formatarNumeroDecimal(valorDeduzir.getValorTotal()));

    }

    @Override
    public BaseVO getDados() {

        // Builds a new object on each call that carries only the two amounts.
        ValorDeduzir valorDeduzir = new ValorDeduzir();

        FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
        valorDeduzir.setValorDeduzir(format.parseDouble(textValorDeduzir.getText()));
        valorDeduzir.setValorTotal(format.parseDouble("" + textValorTotal.getText()));

        return valorDeduzir;
    }

    @Override
    public void reset() {
        // Clears only the deduction; the document total keeps the value last set by setDados.
        textValorDeduzir.setText("");
    }

    @Override
    public void setOprTela(int opr) {
        operacaoTela = opr;
    }

    @Override
    public AbstractPesquisa getTelaPesquisa() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        return textValorDeduzir;
    }
}
