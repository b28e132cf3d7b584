package companyinvoice;

import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment;

/**
 * Members injector for InvoiceCompanyFormFragment, implemented by the fragment component; Hilt_CompanyInvoiceFragment calls it once on attach.
 */
public interface CompanyInvoiceComponent {
    void injectInvoiceCompanyFormFragment(InvoiceCompanyFormFragment instance);
}
