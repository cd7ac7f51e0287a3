// Stand-in for the platform's connector: a line figure joining two owner figures.
package syrilia.connect;

import syrilia.fig.Fig;

public interface Connector {

	Fig getSrcOwner();

	Fig getDstOwner();
}
