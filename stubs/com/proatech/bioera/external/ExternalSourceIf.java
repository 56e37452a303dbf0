// Stand-in for the host's ExternalSourceIf: the output side and lifecycle that Test implements.
package com.proatech.bioera.external;

import java.io.IOException;

public interface ExternalSourceIf {
  float getOutputDataRate();
  int getDigitalMax();
  int getDigitalMin();
  int getOutputChannelCount();
  float getPhysicalMax();
  float getPhysicalMin();
  String getPhysicalUnit();
  String getOutputChannelName(int channel);
  int processOutputData(int channel, int[] data);
  int processOutputData(int channel, float[] data);
  int processOutputData(int channel, double[] data);
  void init() throws IOException;
  void start() throws IOException;
  void stop() throws IOException;
  void pause() throws IOException;
  void reinit() throws IOException;
  void resume() throws IOException;
  void destroy();
}
