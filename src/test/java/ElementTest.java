/*
 * Drives the Test element the way a host would. Before each test, setUp hands it an element
 * context, then a 200x100 chart backed by target/chart.png, then a chart reinit and a plain init,
 * in that order. The tests check the fixed channel description, one printed line per lifecycle
 * call, and that output returns the latest input block doubled and only once. They also check that
 * the first doubled value is drawn in red and saved to the PNG.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.proatech.bioera.external.ExternalChartContext;
import com.proatech.bioera.external.ExternalElementContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Before;

public class ElementTest {
  /**
   * JUnit 4 builds a new ElementTest for each test method, so no buffered input carries over
   * between tests.
   */
  private final Test element = new Test();
  /**
   * This path is relative to the working directory; the chart context writes it on each repaint
   * and assertChartShows reads it back.
   */
  private final File png = new File("target/chart.png");

  @Before
  public void initAsTheHostDoes() throws IOException {
    element.init(new ExternalElementContext(0.5f));
    element.chartInit(new ExternalChartContext(200, 100, png));
    element.chartReinit();
    element.init();
  }

  @org.junit.Test
  public void describesChannels() {
    // Expected values are in getter order: one channel each way, rate -1, the full int digital
    // range, an unbounded physical range and a null unit.
    assertEquals(Arrays.asList(1, "Input 1", 1, "Channel 1", -1f, Integer.MIN_VALUE,
        Integer.MAX_VALUE, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, null),
        Arrays.asList(element.getInputChannelCount(), element.getInputChannelName(0),
            element.getOutputChannelCount(), element.getOutputChannelName(0),
            element.getOutputDataRate(), element.getDigitalMin(), element.getDigitalMax(),
            element.getPhysicalMin(), element.getPhysicalMax(), element.getPhysicalUnit()));
  }

  @org.junit.Test
  public void printsEachLifecycleStep() throws IOException {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush sends each println to the buffer before it is read.
    System.setOut(new PrintStream(printed, true));
    element.start();
    element.pause();
    element.resume();
    element.reinit();
    element.stop();
    element.destroy();
    System.setOut(out);
    // \R matches any line break, so the split works with either platform's line ending once the
    // shared prefix is stripped.
    assertEquals(Arrays.asList("started", "paused", "resumed", "reinited", "stopped", "destroyed"),
        Arrays.asList(printed.toString().replace("External element ", "").split("\\R")));
  }

  @org.junit.Test
  public void doublesTheLastBlockOnce() throws IOException {
    element.start();
    int[] ints = new int[65536];
    element.processInputData(0, new int[] {1, 2, 3}, 3);
    // Only this later block comes back, with 200 and -3 doubled to 400 and -6; the earlier 1, 2, 3
    // are never returned.
    element.processInputData(0, new int[] {200, -3}, 2);
    assertEquals(2, element.processOutputData(0, ints));
    assertArrayEquals(new int[] {400, -6}, Arrays.copyOf(ints, 2));
    // With no new input, a second read yields 0, so each block is handed out once.
    assertEquals(0, element.processOutputData(0, ints));
  }

  @org.junit.Test
  public void doublesAndDrawsTheFirstValueInRed() throws IOException {
    element.start();
    // Only the first value is drawn, so the chart shows 3 doubled to 6.0 and nothing for 5.
    element.processInputData(0, new float[] {3, 5}, 2);
    assertEquals(2, element.processOutputData(0, new float[2]));
    assertChartShows("6.0");
    element.processInputData(0, new double[] {4}, 1);
    assertEquals(1, element.processOutputData(0, new double[1]));
    assertChartShows("8.0");
    element.processInputData(0, new int[] {100}, 1);
    element.processOutputData(0, new int[1]);
    // The drawn text is not the doubled 200 but 100.0, which equals 200 times the 0.5 ratio given
    // in setUp.
    assertChartShows("100.0");
    png.delete();
    // With the file deleted, an empty read leaves no PNG behind, so no new data means no repaint.
    element.processOutputData(0, new int[1]);
    assertFalse(png.exists());
  }

  /**
   * Renders the text in red at (100, 50) on a blank image of the chart's size and compares every
   * pixel with the saved PNG, so both images must use the same default font and rendering hints.
   */
  private void assertChartShows(String text) throws IOException {
    BufferedImage expected = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2d = expected.createGraphics();
    g2d.setColor(Color.red);
    g2d.drawString(text, 100, 50);
    assertArrayEquals(text, expected.getRGB(0, 0, 200, 100, null, 0, 200),
        ImageIO.read(png).getRGB(0, 0, 200, 100, null, 0, 200));
  }
}
