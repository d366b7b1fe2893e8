/*
 * Shows a fixed-text error dialog over the main window instance, whatever code is passed.
 */
package br.gov.obrerel.des.view.utils;

import br.gov.obrerel.des.view.telas.FrmPrincipal;

import javax.swing.JOptionPane;

public class Mensagem {

    public static void exibeMensagem(int cod) {

        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), " não é um número válido", "Erro", JOptionPane.ERROR_MESSAGE);
    }
}
