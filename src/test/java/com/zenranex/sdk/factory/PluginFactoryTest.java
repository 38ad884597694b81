package com.zenranex.sdk.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenranex.stub.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class PluginFactoryTest {

    /** The app start has loaded the shipped plugin config: types and names map to its classes only. */
    @Test
    public void configuredComponentsOnly() {
        PluginFactory factory = PluginFactory.getInstance();
        assertTrue(factory.isSupportMethod(1, "loginCustom"));
        // declared by the configured class itself, not inherited from its adapter
        assertFalse(factory.isSupportMethod(1, "exit"));
        assertFalse(factory.isSupportMethod(2, "loginCustom"));
        assertFalse(factory.isSupportMethod(3, "pay"));
        assertNull(factory.initPlugin(3));
        assertNull(factory.initPlugin("com.zenranex.haiwai.LJSSDK"));
    }
}
