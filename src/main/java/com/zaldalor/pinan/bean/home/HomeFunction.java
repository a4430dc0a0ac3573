package com.zaldalor.pinan.bean.home;

import java.util.List;

/**
 * Groups a list of FuncItem entries under an id and a name, together with a column count; toString
 * nests each item's own output.
 */
public class HomeFunction {
    public int id;
    //一行显示4列或5列标志
    public int cols;
    public String name;
    public List<FuncItem> funcItems;

    @Override
    public String toString() {
        return "HomeFunction{" +
                "id=" + id +
                ", cols=" + cols +
                ", name='" + name + '\'' +
                ", funcItems=" + funcItems +
                '}';
    }
}
