/*
 * Returns message info from the first factory in its array that supports a class. Only the first
 * two array entries are consulted, so the array must hold at least two.
 */
package com.fenroto.android;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public final MessageInfoFactory[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
    this.factories = factories;
  }

  @Override
  public final MessageInfo messageInfoFor(Class<?> clazz) {
    for (int i = 0; i < 2; ++i) {
      MessageInfoFactory factory = factories[i];
      if (factory.isSupported(clazz)) {
        // The earlier factory wins when both support the class.
        return factory.messageInfoFor(clazz);
      }
    }
    // Reached when neither consulted factory supports the class.
    throw new UnsupportedOperationException("No factory is available for message type: " + clazz.getName());
  }

  @Override
  public final boolean isSupported(Class<?> clazz) {
    for (int i = 0; i < 2; ++i) {
      if (factories[i].isSupported(clazz)) {
        return true;
      }
    }
    return false;
  }
}
