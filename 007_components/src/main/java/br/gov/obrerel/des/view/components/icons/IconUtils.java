package br.gov.obrerel.des.view.components.icons;

import javax.swing.ImageIcon;

public class IconUtils {

    public ImageIcon getIcon(String icone) {
        String caminhoIcone = "/br/gov/obrerel/des/view/components/icons/";
        ImageIcon img = new ImageIcon(getClass().getResource(
                new StringBuffer().append(caminhoIcone).append(icone)
                .toString()));
        img = new ImageIcon(img.getImage().getScaledInstance(20, 20, 100));
        return img;
    }
}
