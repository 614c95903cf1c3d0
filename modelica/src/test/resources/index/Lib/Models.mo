within Lib;
package Models
  model A
    Real x;
  equation
    if time > 1 then
      x = 1;
    else
      x = 0;
    end if;
  end A;
  block B
    Real y;
  end B;
  model C "holds D"
    model D
      Real z;
    end D;
    D d;
  end C;
  type T = Real;
end Models;
