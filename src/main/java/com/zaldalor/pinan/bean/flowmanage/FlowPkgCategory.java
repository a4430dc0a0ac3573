/*
 * Groups a list of FlowPkg entries under an id and a name; toString embeds each package's own
 * toString through the list.
 */
package com.zaldalor.pinan.bean.flowmanage;

import java.util.List;

public class FlowPkgCategory{
    public long id;
    public String name;
    public List<FlowPkg> packets;

    @Override
    public String toString() {
        return "FlowPkgCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", packets=" + packets +
                '}';
    }
}
