// A stand-in for AndEngine's VertexBufferObjectManager, part of the plain stand-ins in stubs/.
// Nothing is drawn, so it holds nothing; entities only take it as an argument.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
