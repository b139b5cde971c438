/*
 * Plugin entry point: enabling registers the hunger listener, while start and disable do nothing.
 */
package fr.obvovan.hungerkeeperplus;

import fr.obvovan.hungerkeeperplus.common.plugin.Core;

public class HungerKeeperPlus extends Core {

    @Override
    public void enable() {
        new HungerListener().register();
    }

    @Override
    public void start() {

    }

    @Override
    public void disable() {

    }
}
