// A stand-in for AndEngine's IResolutionPolicy, part of the plain stand-ins in stubs/.
// Nothing is drawn, so a policy has nothing to do.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
