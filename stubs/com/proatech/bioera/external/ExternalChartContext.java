// Stand-in for the host's ExternalChartContext: an image that a repaint writes to a PNG file.
package com.proatech.bioera.external;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public class ExternalChartContext {
  private final BufferedImage image;
  private final Graphics2D graphics;
  private final File screen;

  public ExternalChartContext(int width, int height, File screen) {
    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    graphics = image.createGraphics();
    this.screen = screen;
  }

  public Graphics2D getChartGraphics() {
    return graphics;
  }

  public int getComponentWidth() {
    return image.getWidth();
  }

  public int getComponentHeight() {
    return image.getHeight();
  }

  public void requestRepaint() {
    try {
      ImageIO.write(image, "png", screen);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
