/*
 * Acts as a one-channel pass-through element that doubles each incoming sample and hands the
 * doubled block out on the next output call, showing the first output value as red text on a
 * chart. processInputData fills the buffer for its sample type and sets the shared count
 * available. The matching processOutputData copies that many values out, draws the first one and
 * resets the count to zero. start must run before any input so the buffers exist. chartInit must
 * run before any output call that carries samples, since drawing goes through the chart context.
 */
import com.proatech.bioera.external.ExternalChartContext;
import com.proatech.bioera.external.ExternalChartIf;
import com.proatech.bioera.external.ExternalElementContext;
import com.proatech.bioera.external.ExternalInit2If;
import com.proatech.bioera.external.ExternalSinkIf;
import com.proatech.bioera.external.ExternalSourceIf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

public class Test implements ExternalSourceIf, ExternalInit2If,
    ExternalSinkIf, ExternalChartIf {
  private int[] intBuffer;
  private float[] floatBuffer;
  private double[] doubleBuffer;
  /**
   * Number of samples held from the last input call; it is shared by all three sample types and
   * cleared by each output call.
   */
  int available;
  private ExternalElementContext context;
  private ExternalChartContext chartContext;
  /**
   * Clear-area size cached by chartReinit; it stays zero until that method runs with a chart
   * context.
   */
  private int chartComponentWidth;
  private int chartComponentHeight;

  @Override
  public float getOutputDataRate() {
    return -1f;
  }

  @Override
  public int getDigitalMax() {
    return Integer.MAX_VALUE;
  }

  @Override
  public int getDigitalMin() {
    return Integer.MIN_VALUE;
  }

  @Override
  public int getOutputChannelCount() {
    return 1;
  }

  @Override
  public float getPhysicalMax() {
    return Float.POSITIVE_INFINITY;
  }

  @Override
  public float getPhysicalMin() {
    return Float.NEGATIVE_INFINITY;
  }

  @Override
  public String getPhysicalUnit() {
    return null;
  }

  @Override
  public String getOutputChannelName(int channel) {
    return "Channel " + (channel + 1);
  }

  @Override
  public String getInputChannelName(int channel) {
    return "Input " + (channel + 1);
  }

  @Override
  public int processOutputData(int channel, int[] data) {
    System.arraycopy(intBuffer, 0, data, 0, available);
    int r = available;
    if (available > 0) {
      // Converts the first doubled digital sample to a physical value, so input 5 is stored as 10
      // and drawn as 10 times the ratio; this needs init(context) to have run first.
      drawNumberOnChart(data[0] * context.getPhysDigiRatio());
    }
    available = 0;
    return r;
  }

  @Override
  public int processOutputData(int channel, float[] data) {
    System.arraycopy(floatBuffer, 0, data, 0, available);
    int r = available;
    if (available > 0) {
      drawNumberOnChart(data[0]);
    }
    available = 0;
    return r;
  }

  @Override
  public int processOutputData(int channel, double[] data) {
    System.arraycopy(doubleBuffer, 0, data, 0, available);
    int r = available;
    if (available > 0) {
      drawNumberOnChart((float) data[0]);
    }
    available = 0;
    return r;
  }

  @Override
  public void init(ExternalElementContext context) throws IOException {
    this.context = context;
  }

  @Override
  public void init() throws IOException {
  }

  @Override
  public void start() throws IOException {
    // Each buffer holds 65536 samples, so one input block may carry at most that many; because the
    // buffers are allocated here, input that arrives before start meets a null buffer.
    intBuffer = new int[65536];
    floatBuffer = new float[65536];
    doubleBuffer = new double[65536];
    System.out.println("External element started");
  }

  @Override
  public void stop() throws IOException {
    System.out.println("External element stopped");
  }

  @Override
  public void pause() throws IOException {
    System.out.println("External element paused");
  }

  @Override
  public void reinit() throws IOException {
    System.out.println("External element reinited");
  }

  @Override
  public void resume() throws IOException {
    System.out.println("External element resumed");
  }

  @Override
  public void destroy() {
    System.out.println("External element destroyed");
  }

  @Override
  public int getInputChannelCount() {
    return 1;
  }

  @Override
  public int processInputData(int channel, int[] data, int cnt) {
    available = cnt;
    System.arraycopy(data, 0, intBuffer, 0, cnt);
    for (int i = 0; i < cnt; i++) {
      // Doubling an int wraps on overflow, so 1500000000 becomes -1294967296.
      intBuffer[i] *= 2;
    }
    return Integer.MAX_VALUE;
  }

  @Override
  public int processInputData(int channel, float[] data, int cnt) {
    available = cnt;
    System.arraycopy(data, 0, floatBuffer, 0, cnt);
    for (int i = 0; i < cnt; i++) {
      floatBuffer[i] *= 2;
    }
    return Integer.MAX_VALUE;
  }

  @Override
  public int processInputData(int channel, double[] data, int cnt) {
    available = cnt;
    System.arraycopy(data, 0, doubleBuffer, 0, cnt);
    for (int i = 0; i < cnt; i++) {
      doubleBuffer[i] *= 2;
    }
    return Integer.MAX_VALUE;
  }

  @Override
  public void chartInit(ExternalChartContext context) {
    chartContext = context;
  }

  @Override
  public void chartReinit() {
    if (chartContext != null) {
      // Sizes are read only when chartInit has already supplied a context.
      chartComponentWidth = chartContext.getComponentWidth();
      chartComponentHeight = chartContext.getComponentHeight();
    }
  }

  private void drawNumberOnChart(float number) {
    Graphics2D g2d = chartContext.getChartGraphics();
    // The clear uses the sizes cached by chartReinit while the text is centred on the live size,
    // so before chartReinit runs the clear covers nothing.
    g2d.clearRect(0, 0, chartComponentWidth, chartComponentHeight);
    g2d.setColor(Color.red);
    g2d.drawString(Float.toString(number), chartContext.getComponentWidth() / 2,
        chartContext.getComponentHeight() / 2);
    chartContext.requestRepaint();
  }
}
