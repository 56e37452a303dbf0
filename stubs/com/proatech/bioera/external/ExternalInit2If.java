// Stand-in for the host's ExternalInit2If: hands the element its context.
package com.proatech.bioera.external;

import java.io.IOException;

public interface ExternalInit2If {
  void init(ExternalElementContext context) throws IOException;
}
