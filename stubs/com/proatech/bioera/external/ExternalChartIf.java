// Stand-in for the host's ExternalChartIf: hands the element its chart.
package com.proatech.bioera.external;

public interface ExternalChartIf {
  void chartInit(ExternalChartContext context);
  void chartReinit();
}
