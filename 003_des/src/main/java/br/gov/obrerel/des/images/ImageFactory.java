package br.gov.obrerel.des.images;

import javax.swing.ImageIcon;

public final class ImageFactory {

    private final String iconPath;
    private static ImageFactory instance;

    private ImageFactory() {
        this.iconPath = "/br/gov/obrerel/des/images/";
    }

    /**
     * Método para recuperar instância única da classe ImageFactory.
     * 
     * @return Instância única de ImageFactory.
     */
    public static ImageFactory getInstance() {
        if (ImageFactory.instance == null) {
            ImageFactory.instance = new ImageFactory();
        }
        return ImageFactory.instance;
    }

    /**
     * Método para recuperar uma foto informando o caminho para getClass().getResource,
     * e retornar uma instância de ImageIcon.
     * 
     * @param image Nome da imagem.
     * @return instância de imagem.
     */
    public ImageIcon getImage(final String image) {
        final ImageIcon img = new ImageIcon(getClass().getResource(iconPath + image));
        return img;
    }
}
