/*
 * Small panel for choosing how much of an available credit to apply: it shows the available total
 * read-only and accepts the amount to compensate. setDados and getDados convert between the two
 * text fields and a ValorCompensar, and valida requires an amount above zero and not above the
 * total.
 */
package br.gov.obrerel.des.view.telas.compensacao;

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

import org.jdesktop.layout.GroupLayout;

public class PnlDadosValorCompensar extends TelaDadosBase {

    public PnlDadosValorCompensar() {
        initComponents();
    }

    private void initComponents() {
        textValorDeduzir = new NumerosDecimaisTextField();
        jLabel2 = new JLabel();
        textValorTotal = new JTextField();
        jLabel3 = new JLabel();
        // Code 4 right-aligns the amounts, matching the read-only total beside them.
        textValorDeduzir.setHorizontalAlignment(4);
        jLabel2.setText("Valor disponível");
        textValorTotal.setEditable(false);
        textValorTotal.setHorizontalAlignment(4);
        jLabel3.setText("Valor a compensar");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(jLabel2).add(textValorTotal, -2, 130, -2)).addPreferredGap(0).add(layout.createParallelGroup(1).add(jLabel3).add(textValorDeduzir, -2, 133, -2)).addContainerGap(95, 32767)));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(3).add(jLabel2).add(jLabel3)).addPreferredGap(0).add(layout.createParallelGroup(3).add(textValorDeduzir, -2, -1, -2).add(textValorTotal, -2, -1, -2)).addContainerGap(-1, 32767)));
    }

    /**
     * Does nothing: the total field is always read-only and the amount field always stays
     * editable.
     */
    public void setEditable(boolean edit) {
    }

    /**
     * An empty amount gives one message. Otherwise both checks run and can each add a message. For
     * example, a total of 100,00 with 120,00 typed fails the upper bound, and typing 0 fails the
     * positive check.
     */
    public boolean valida() {
        boolean valido = true;
        if (!textValorDeduzir.verificarVazio()) {
            valido = false;
            listaErro.add("Informe o valor a ser deduzido");
        } else {
            FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
            if (format.parseDouble(textValorDeduzir.getText()) > format.parseDouble(textValorTotal.getText())) {
                listaErro.add("Valor não permitido");
                valido = false;
            }
            if (textValorDeduzir.getValorDecimal() <= 0) {
                listaErro.add("Informe o valor a ser compensado");
                valido = false;
            }
        }
        return valido;
    }

    public void setDados(Object vo) {
        ValorCompensar valorCompensar = (ValorCompensar) vo;
        // A zero or negative amount leaves the field as it was, so after reset the user starts
        // with an empty amount.
        if (valorCompensar.getValorCompensar() > 0) {
            textValorDeduzir.setText("" + FormatUtils.formatarNumeroDecimal(valorCompensar.getValorCompensar()));
        }
        // The total is always overwritten, so it reflects the latest ValorCompensar passed in.
        textValorTotal.setText("" + FormatUtils.formatarNumeroDecimal(valorCompensar.getValorTotal()));
    }

    /**
     * Both values are parsed back from the displayed text, so the returned total is whatever
     * setDados last formatted into the read-only field.
     */
    public BaseVO getDados() {
        ValorCompensar valorCompensar = new ValorCompensar();
        FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
        valorCompensar.setValorCompensar(format.parseDouble(textValorDeduzir.getText()));
        valorCompensar.setValorTotal(format.parseDouble("" + textValorTotal.getText()));
        return valorCompensar;
    }

    /**
     * Clears only the amount; the total stays until the next setDados.
     */
    public void reset() {
        textValorDeduzir.setText("");
    }

    public void setOprTela(int opr) {
        this.operacaoTela = opr;
    }

    public AbstractPesquisa getTelaPesquisa() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Focus starts on the amount field, the only one the user edits.
     */
    public JComponent getComponenteFocoInicial() {
        return textValorDeduzir;
    }

    private JLabel jLabel2;

    private JLabel jLabel3;

    private NumerosDecimaisTextField textValorDeduzir;

    private JTextField textValorTotal;
}
