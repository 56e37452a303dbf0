// Stand-in for the host program: drives Test with input blocks from standard input, one a line.
import com.proatech.bioera.external.ExternalChartContext;
import com.proatech.bioera.external.ExternalElementContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.function.Function;

public class Host {
  public static void main(String[] args) throws Exception {
    Class<?> type = args[0].equals("int") ? int.class
        : args[0].equals("float") ? float.class : double.class;
    Function<String, Object> parse = type == int.class ? Integer::valueOf
        : type == float.class ? Float::valueOf : Double::valueOf;
    Test element = new Test();
    element.init(new ExternalElementContext(Float.parseFloat(args[1])));
    element.chartInit(new ExternalChartContext(200, 100, new File("chart.png")));
    element.chartReinit();
    element.init();
    element.start();
    System.out.println("Input channels: " + element.getInputChannelCount());
    for (int i = 0; i < element.getInputChannelCount(); i++) {
      System.out.println("  " + element.getInputChannelName(i));
    }
    System.out.println("Output channels: " + element.getOutputChannelCount());
    for (int i = 0; i < element.getOutputChannelCount(); i++) {
      System.out.println("  " + element.getOutputChannelName(i));
    }
    System.out.println("Output rate: " + element.getOutputDataRate());
    System.out.println("Digital range: " + element.getDigitalMin() + ".." + element.getDigitalMax());
    System.out.println("Physical range: " + element.getPhysicalMin() + ".."
        + element.getPhysicalMax() + ", unit: " + element.getPhysicalUnit());
    Object out = Array.newInstance(type, 65536);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      String[] words = line.isBlank() ? new String[0] : line.trim().split("\\s+");
      Object block = Array.newInstance(type, words.length);
      for (int i = 0; i < words.length; i++) {
        Array.set(block, i, parse.apply(words[i]));
      }
      Test.class.getMethod("processInputData", int.class, block.getClass(), int.class)
          .invoke(element, 0, block, words.length);
      int count = (int) Test.class.getMethod("processOutputData", int.class, out.getClass())
          .invoke(element, 0, out);
      StringBuilder values = new StringBuilder(count + " values:");
      for (int i = 0; i < count; i++) {
        values.append(' ').append(Array.get(out, i));
      }
      System.out.println(values);
    }
    element.pause();
    element.resume();
    element.reinit();
    element.stop();
    element.destroy();
  }
}
