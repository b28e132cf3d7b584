/*
 * Modifier.Element base for classes that keep a head Modifier.Node through an abstract getter and
 * setter. Its all, foldIn and then methods forward to Modifier.Element.DefaultImpls, so subclasses
 * only have to supply the head-node pair.
 */
package compose.layout;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ModifierNodeBase implements Modifier.Element {
    public abstract Modifier.Node getHeadNode();

    @Override
    public boolean all(Function1 function1) {
        return Modifier.Element.DefaultImpls.all(this, function1);
    }

    public abstract void setHeadNode(Modifier.Node node);

    @Override
    public Object foldIn(Object obj, Function2 function2) {
        return Modifier.Element.DefaultImpls.foldIn(this, obj, function2);
    }

    @Override
    public Modifier then(Modifier modifier) {
        return Modifier.Element.DefaultImpls.then(this, modifier);
    }
}
