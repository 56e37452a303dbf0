// Stand-in for the host's ExternalElementContext: holds the physical/digital ratio it was given.
package com.proatech.bioera.external;

public class ExternalElementContext {
  private final float physDigiRatio;

  public ExternalElementContext(float physDigiRatio) {
    this.physDigiRatio = physDigiRatio;
  }

  public float getPhysDigiRatio() {
    return physDigiRatio;
  }
}
