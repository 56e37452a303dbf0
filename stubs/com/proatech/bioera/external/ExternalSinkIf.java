// Stand-in for the host's ExternalSinkIf: the input side that Test implements.
package com.proatech.bioera.external;

public interface ExternalSinkIf {
  int getInputChannelCount();
  String getInputChannelName(int channel);
  int processInputData(int channel, int[] data, int cnt);
  int processInputData(int channel, float[] data, int cnt);
  int processInputData(int channel, double[] data, int cnt);
}
