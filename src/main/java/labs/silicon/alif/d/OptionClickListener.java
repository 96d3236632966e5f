/*
 * Single-method callback that hands a chosen question option and its Integer position to the
 * implementer.
 */
package labs.silicon.alif.d;

import labs.silicon.alif.e.QuestionOption;

public interface OptionClickListener {

    void optionCLick(QuestionOption option, Integer position);

}
