/*
 * A lazily created single instance loads icons from the classpath folder held in iconPath, either
 * at full size or scaled to 20 by 20 pixels.
 */
package br.gov.obrerel.des.view.images;

import javax.swing.ImageIcon;

public class ImageFactoryDES {

	private final String iconPath;
	private static ImageFactoryDES instance;

	private ImageFactoryDES() {
		iconPath = "/br/gov/obrerel/des/view/images/";
	}

	public static ImageFactoryDES getInstance() {
		if (instance == null) {
			instance = new ImageFactoryDES();
		}
		return instance;
	}

	public ImageIcon getImage20x20(String image) {
		ImageIcon img = new ImageIcon(getClass().getResource(iconPath + image));
		return new ImageIcon(img.getImage().getScaledInstance(20, 20, 100));
	}

	public ImageIcon getImageFullSize(String image) {
		ImageIcon img = new ImageIcon(getClass().getResource(iconPath + image));
		return img;
	}
}
