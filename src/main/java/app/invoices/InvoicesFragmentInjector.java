package app.invoices;

import lt.selnenex.spark.features.menu.myaccount.invoices.presentation.InvoicesFragment;

/**
 * Members injector for InvoicesFragment, implemented by the fragment component; InvoicesFragmentBase calls it once on attach.
 */
public interface InvoicesFragmentInjector {
    void injectInvoicesFragment(InvoicesFragment instance);
}
